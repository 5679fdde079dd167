/*
 * Reacts only to failed image loads; the start, complete and cancel callbacks do nothing. On a
 * failure it passes the failing URI and appName to ImageUrlCache.replaceUrl. It then shows a
 * failure toast if the page is still added to its activity and more than a minute has passed since
 * lastActionTime.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.ToastQueue;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener
  implements ImageLoadingListener
{
  /**
   * Used only as the second argument to replaceUrl.
   */
  private String appName;
  final BaseListFragment page;

  public ImageLoadListener(BaseListFragment page, String appName)
  {
    this.page = page;
    this.appName = appName;
  }

  @Override
  public final void onLoadingStarted(String imageUri, View view)
  {
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    // The replacement runs on every failure, even when the toast below is held back.
    ImageUrlCache.getInstance().replaceUrl(imageUri, this.appName);

    // show the failure toast at most once per minute
    if ((this.page.isAdded()) && (System.currentTimeMillis() - BaseListFragment.lastActionTime > 60000L))
    {
      ToastQueue.showToastIfEnabled(this.page, R.string.img_load_fail);
      // lastActionTime is static, so the one-minute limit is shared by every page.
      BaseListFragment.lastActionTime = System.currentTimeMillis();
    }
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view)
  {
  }
}
