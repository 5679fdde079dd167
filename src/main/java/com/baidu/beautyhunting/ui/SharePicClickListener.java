package com.baidu.beautyhunting.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeChatShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Shares the cell's loaded picture to WeChat as a small thumbnail plus the image file.
 */
final class SharePicClickListener implements View.OnClickListener
{
  final NiceAdapter adapter;

  SharePicClickListener(NiceAdapter paramNiceAdapter)
  {
    this.adapter = paramNiceAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    Bitmap localBitmap2;
    FragmentActivity localFragmentActivity = this.adapter.page.getActivity();
    Object localObject1 = paramView.getTag();
    String str1 = null;
    // Needs an ImageView tag whose own tag is a URL string and whose drawable is a BitmapDrawable.
    // Otherwise the not-prepared toast is shown.
    if ((localObject1 != null) && ((localObject1 instanceof ImageView)))
    {
      ImageView localImageView = (ImageView)localObject1;
      Object localObject2 = localImageView.getTag();
      localBitmap2 = null;
      if ((localObject2 != null) && ((localObject2 instanceof String)))
      {
        str1 = (String)localObject2;
        Drawable localDrawable = localImageView.getDrawable();
        localBitmap2 = null;
        if ((localDrawable instanceof BitmapDrawable))
          localBitmap2 = ((BitmapDrawable)localDrawable).getBitmap();
      }
    }
    else
    {
      localBitmap2 = null;
    }
    if (localBitmap2 != null)
    {
      int i = localBitmap2.getWidth();
      int j = localBitmap2.getHeight();
      // halve the size until the thumbnail is small enough
      while ((i > 300) || (j > 300) || (j * i > 20000))
      {
        // For example, 720x540 goes to 360x270, then 180x135, then 90x67, whose area of 6030 is
        // under 20000.
        j /= 2;
        i /= 2;
      }
      Bitmap localBitmap3 = Bitmap.createScaledBitmap(localBitmap2, i, j, true);
      WeChatShare localWeChatShare = WeChatShare.getInstance(this.adapter.page.context);
      // With timeline support, the dialog index becomes the share type, and a null activity does
      // nothing. Otherwise type 1 is sent.
      if (localWeChatShare.isTimelineSupported())
      {
        if (localFragmentActivity != null)
        {
          new AlertDialog.Builder(localFragmentActivity).setItems(R.array.share_weixin, new ShareDialogClickListener(this, str1, localBitmap3, localWeChatShare)).create().show();
          return;
        }
      }
      else
      {
        File localFile = ImageLoader.getInstance().getDiskCache().get(str1);
        byte[] arrayOfByte = BitmapUtil.toJpegBytes(localBitmap3);
        localWeChatShare.shareImage(localFile.getAbsolutePath(), arrayOfByte, 1);
        return;
      }
    }
    else
    {
      ToastQueue.showToast(R.string.pic_not_prapared);
      return;
    }
  }
}
