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

  QzoneShareListener(NiceAdapter paramNiceAdapter)
  {
    this.adapter = paramNiceAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str = (String)paramView.getTag();
    Activity localActivity = this.adapter.page.getActivity();
    // tag is "<picture id>-<message id>"
    String[] arrayOfString = str.split("-");
    // Same URL as SinaShareListener: the picture id at screen width, matching the cell image size.
    String str2 = ImageUrlCache.getInstance().getSizedUrl(arrayOfString[0], this.adapter.page.screenWidth, "selftimerandroid_image");
    Intent localIntent = new Intent();
    localIntent.setClass(localActivity, ShareActivity.class);
    localIntent.putExtra("pic_url", str2);
    // The tag needs a '-' or this index throws. Text after a second dash is dropped.
    localIntent.putExtra("mid", arrayOfString[1]);
    localIntent.putExtra("wheretoshare", "qqzone");
    localActivity.startActivity(localIntent);
  }
}
