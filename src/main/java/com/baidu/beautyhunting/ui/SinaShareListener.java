/*
 * Starts ShareActivity with wheretoshare set to "sina". The tapped button's String tag is split at
 * the dash: the first part becomes a screen-width picture URL, and the second part is passed as
 * mid.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.beautyhunting.ShareActivity;
import com.baidu.beautyhunting.model.ImageUrlCache;

final class SinaShareListener
  implements View.OnClickListener
{
  final NiceAdapter adapter;

  SinaShareListener(NiceAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v)
  {
    String tag = (String)v.getTag();
    Activity activity = this.adapter.page.getActivity();
    // tag is "<picture id>-<message id>"
    String[] parts = tag.split("-");
    // parts[0] is the getImgDescript() value that NiceAdapter put in front of the dash.
    String picUrl = ImageUrlCache.getInstance().getSizedUrl(parts[0], this.adapter.page.screenWidth, "selftimerandroid_image");
    Intent intent = new Intent();
    intent.setClass(activity, ShareActivity.class);
    intent.putExtra("pic_url", picUrl);
    intent.putExtra("mid", parts[1]);
    intent.putExtra("wheretoshare", "sina");
    activity.startActivity(intent);
  }
}
