/*
 * Dispatches action 124 with the host's page type and the clicked view's two string tags,
 * tag_second before tag_first.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class TagClickListener implements View.OnClickListener {
    final PhotoDetailAdapter detail;
    
    TagClickListener(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // Both tags must be Strings or null, or the casts throw.
        detail.host.actionDispatcher.onAction(124,
                detail.host.getPageType(),
                (String)v.getTag(R.id.tag_second),
                (String)v.getTag(R.id.tag_first));
    }

}
