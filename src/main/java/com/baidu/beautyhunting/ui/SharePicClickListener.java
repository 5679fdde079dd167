/*
 * Shares a row's picture. The tapped view's tag must be the row's photo ImageView, whose own tag
 * is the image URL and whose drawable supplies the bitmap. The bitmap is shrunk to a thumbnail. If
 * timeline sharing is supported, a dialog handled by ShareDialogClickListener lets the user
 * choose; otherwise the image is shared at once, with 1 as shareImage's last argument. Without a
 * bitmap, a not-prepared toast appears.
 */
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

final class SharePicClickListener implements View.OnClickListener
{
  final NiceAdapter adapter;

  SharePicClickListener(NiceAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v)
  {
    Bitmap bitmap;
    FragmentActivity activity = this.adapter.page.getActivity();
    Object tag = v.getTag();
    String imageUrl = null;
    // NiceAdapter sets weixinButton's tag to photoView and photoView's plain tag to the image URL,
    // so both are found here.
    if ((tag != null) && ((tag instanceof ImageView)))
    {
      ImageView imageView = (ImageView)tag;
      Object imageTag = imageView.getTag();
      bitmap = null;
      if ((imageTag != null) && ((imageTag instanceof String)))
      {
        imageUrl = (String)imageTag;
        Drawable drawable = imageView.getDrawable();
        bitmap = null;
        if ((drawable instanceof BitmapDrawable))
          bitmap = ((BitmapDrawable)drawable).getBitmap();
      }
    }
    else
    {
      bitmap = null;
    }
    if (bitmap != null)
    {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // halve the size until the thumbnail is small enough
      while ((width > 300) || (height > 300) || (height * width > 20000))
      {
        // Both sides halve together, which keeps the ratio: 1080x720 becomes 540x360, then 270x180
        // (area 48600), then 135x90 (area 12150).
        height /= 2;
        width /= 2;
      }
      Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, width, height, true);
      WeChatShare weChatShare = WeChatShare.getInstance(this.adapter.page.context);
      if (weChatShare.isTimelineSupported())
      {
        // If timeline sharing is supported but there is no activity, nothing is shown or shared.
        if (activity != null)
        {
          new AlertDialog.Builder(activity).setItems(R.array.share_weixin, new ShareDialogClickListener(this, imageUrl, thumbnail, weChatShare)).create().show();
          return;
        }
      }
      else
      {
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        byte[] thumbBytes = BitmapUtil.toJpegBytes(thumbnail);
        weChatShare.shareImage(imageFile.getAbsolutePath(), thumbBytes, 1);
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
