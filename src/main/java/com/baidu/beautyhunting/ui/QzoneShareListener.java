/*
 * Starts ShareActivity with wheretoshare set to "qqzone". It splits the tapped button's String tag
 * at the dash, turns the first part into a screen-width picture URL, and passes the second part as
 * mid.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.beautyhunting.ShareActivity;
import com.baidu.beautyhunting.model.ImageUrlCache;

final class QzoneShareListener
  implements View.OnClickListener
{
  final NiceAdapter adapter;

  QzoneShareListener(NiceAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v)
  {
    String tag = (String)v.getTag();
    Activity activity = this.adapter.page.getActivity();
    // tag is "<picture id>-<message id>"
    String[] ids = tag.split("-");
    // ids[0] is the getImgDescript() value that NiceAdapter placed before the dash.
    String picUrl = ImageUrlCache.getInstance().getSizedUrl(ids[0], this.adapter.page.screenWidth, "selftimerandroid_image");
    Intent intent = new Intent();
    intent.setClass(activity, ShareActivity.class);
    intent.putExtra("pic_url", picUrl);
    intent.putExtra("mid", ids[1]);
    intent.putExtra("wheretoshare", "qqzone");
    activity.startActivity(intent);
  }
}
