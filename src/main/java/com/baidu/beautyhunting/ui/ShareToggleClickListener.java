/*
 * Toggles the share popup between visible and invisible and swaps the share button icon to match.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class ShareToggleClickListener implements View.OnClickListener {
    final PhotoDetailAdapter detail;
    ShareToggleClickListener(PhotoDetailAdapter detail) {
        this.detail = detail;
    }
    @Override
    public final void onClick(View v) {
        // Only VISIBLE counts as shown, so a popup that is GONE becomes visible on this click.
        // Hiding uses INVISIBLE, which keeps its layout space.
        if (detail.sharePopup.getVisibility() == View.VISIBLE) {
            detail.sharePopup.setVisibility(View.INVISIBLE);
            detail.shareButton.setImageResource(R.drawable.detailpage_icon_share);
        } else {
            detail.sharePopup.setVisibility(View.VISIBLE);
            detail.shareButton.setImageResource(R.drawable.detailpage_icon_share_hl);
        }
    }
}
