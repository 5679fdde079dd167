/*
 * Opens a delete confirmation for a tapped brand tag. It records the tapped view on the activity,
 * which is how the dialog's listener learns which tag to remove.
 */
package com.baidu.beautyhunting.media;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class TagClickListener implements View.OnClickListener {

    final TagPlacementListener touchListener;

    TagClickListener(TagPlacementListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void onClick(View v) {
        // While the weight selector is visible, taps on existing tags are ignored, so no deletion
        // can start.
        if(touchListener.activity.weightSelector.getVisibility() == View.VISIBLE){
            return;
        }
        touchListener.activity.extraView = v;
        final DialogBuilder builder = new DialogBuilder(touchListener.activity).setMessage("确认要删除吗？")
                .setPositiveButton(R.string.confirm, new TagDeleteListener(this)).setNegativeButton(R.string.cancel, null);
        builder.build().show();
    }
}
