/*
 * Opens the brand search screen for a result with request code 3, passing a tag id chosen by which
 * weight button was clicked.
 */
package com.baidu.beautyhunting.media;

import android.content.Intent;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.SearchBrandActivity;

final class WeightClickListener implements View.OnClickListener {
  WeightClickListener(ImagePreviewActivity parent) {
    this.owner = parent;
  }
  
  @Override
  public final void onClick(View view) {
    // The ids are not in order: select_weight_5 sends 1, weights 1 to 4 send 2 to 5, weight 6
    // sends 6, and any other view keeps 0 and still opens the screen.
    int tagId = 0;
    switch(view.getId()) {
    case R.id.select_weight_5:  tagId = 1; break;
    case R.id.select_weight_1:  tagId = 2; break;
    case R.id.select_weight_2:  tagId = 3; break;
    case R.id.select_weight_3:  tagId = 4; break;
    case R.id.select_weight_4:  tagId = 5; break;
    case R.id.select_weight_6:  tagId = 6; break;
    default:
        // ignore
    }

    Intent intent = new Intent(owner, SearchBrandActivity.class);
    intent.putExtra("tagid", tagId);
    owner.startActivityForResult(intent, 3);
  }
  final ImagePreviewActivity owner;
}
