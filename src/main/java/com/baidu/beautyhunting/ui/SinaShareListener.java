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

  SinaShareListener(NiceAdapter paramNiceAdapter)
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
    // The URL is rebuilt from the picture id at screen width, the same size as the cell image.
    String str2 = ImageUrlCache.getInstance().getSizedUrl(arrayOfString[0], this.adapter.page.screenWidth, "selftimerandroid_image");
    Intent localIntent = new Intent();
    localIntent.setClass(localActivity, ShareActivity.class);
    localIntent.putExtra("pic_url", str2);
    // A tag without '-' makes this index throw. Text after a second dash is dropped.
    localIntent.putExtra("mid", arrayOfString[1]);
    localIntent.putExtra("wheretoshare", "sina");
    localActivity.startActivity(localIntent);
  }
}
