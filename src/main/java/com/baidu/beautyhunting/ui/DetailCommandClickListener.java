package com.baidu.beautyhunting.ui;

import android.view.View;

final class DetailCommandClickListener implements View.OnClickListener {
    final PhotoDetailAdapter detail;

     DetailCommandClickListener(PhotoDetailAdapter detail) {
         this.detail = detail;
     }

     /**
      * Any click starts or stops the voice note. The clicked view is not used.
      */
     @Override
     public final void onClick(View v) {
         PhotoDetailAdapter.togglePlay(detail);
     }
}
