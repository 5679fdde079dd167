/*
 * Removes the tag view that the click listener stored in the activity's extraView. The view is
 * taken out of both the tag list and the tag frame.
 */
package com.baidu.beautyhunting.media;

import android.content.DialogInterface;

final class TagDeleteListener implements DialogInterface.OnClickListener {

    final TagClickListener clickListener;

    TagDeleteListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        clickListener.touchListener.activity.tagViews.remove(clickListener.touchListener.activity.extraView);
        clickListener.touchListener.activity.tagFrame.removeView(clickListener.touchListener.activity.extraView);
    }

}
