/*
 * Calls bindBrandTags on its PhotoDetailAdapter for any click; the clicked view is not read.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class DetailRetryClickListener implements View.OnClickListener {
    final PhotoDetailAdapter detail;

    DetailRetryClickListener(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        detail.bindBrandTags();
    }
}
