/*
 * Toggles the brand intro between two lines and its full line count, swapping moreView's text and
 * the arrow icon between down and up on each click. NiceBrandDetailFragment creates it only once
 * the intro exceeds two lines, passing that line count as maxLines.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class ExpandToggleListener implements View.OnClickListener {
    /**
     * Starts false to match the two-line clip the fragment applies before attaching this listener.
     */
    public boolean  expanded;
    final NiceBrandDetailFragment owner;
    private final int        maxLines;

    ExpandToggleListener(NiceBrandDetailFragment f, int exMaxLines) {
        this.owner = f;
        this.maxLines = exMaxLines;
        this.expanded = false;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            owner.introView.setMaxLines(2);
            owner.moreView.setText(owner.context.getResources().getString(R.string.more));
            owner.moreIcon.setImageResource(R.drawable.icon_arrowdown);
        } else {
            owner.introView.setMaxLines(maxLines);
            owner.moreView.setText(owner.context.getResources().getString(R.string.no_more));
            owner.moreIcon.setImageResource(R.drawable.icon_arrowup);
        }
        expanded = !expanded;
    }
}
