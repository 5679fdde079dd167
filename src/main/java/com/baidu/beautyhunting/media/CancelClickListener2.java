/*
 * A click sets RESULT_CANCELED and finishes the crop activity, so the caller gets no image.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener
{
  CancelClickListener2(CropImage cropImage) {
    this.owner = cropImage;
  }
  
  @Override
  public final void onClick(View v)
  {
      owner.setResult(Activity.RESULT_CANCELED);
      owner.finish();
  }
  
  final CropImage owner;
}
