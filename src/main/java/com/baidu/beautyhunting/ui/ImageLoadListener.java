package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;

import com.b.a.b.a.a_2;
import com.b.a.b.a.c;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * Only the callback taking a reason and a URL does anything; the other callbacks are empty.
 */
final class ImageLoadListener
  implements c
{
  private String imageUrl;
  final BaseListFragment page;

  public ImageLoadListener(BaseListFragment paramBaseListFragment, String paramString)
  {
    this.page = paramBaseListFragment;
    this.imageUrl = paramString;
  }

  @Override
  public final void a()
  {
  }

  @Override
  public final void a(Bitmap paramBitmap)
  {
  }

  @Override
  public final void a(a_2 paramA, String paramString)
  {
    ImageUrlCache.getInstance().markFailed(paramString, this.imageUrl);

    // show the failure toast at most once per minute
    if ((this.page.e()) && (System.currentTimeMillis() - BaseListFragment.lastClickTime > 60000L))
    {
      ToastQueue.showToastIfEnabled(this.page, R.string.img_load_fail);
      // lastClickTime is static, so the one-minute limit is shared by every page.
      BaseListFragment.lastClickTime = System.currentTimeMillis();
    }
  }

  @Override
  public final void b()
  {
  }
}
