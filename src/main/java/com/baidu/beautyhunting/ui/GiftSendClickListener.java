/*
 * Click handler in BrandLineAdapter cells that sends action 124 to the adapter's fragment. The
 * action carries the fragment's page type and two strings taken from the clicked view's tags.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class GiftSendClickListener implements View.OnClickListener { final BrandLineAdapter owner;

    GiftSendClickListener(BrandLineAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Both tags must hold Strings: tag_second is passed before tag_first, and a missing tag
        // passes null.
        this.owner.owner.actionDispatcher.onAction(124, this.owner.owner.getPageType(), (String)view.getTag(R.id.tag_second), (String)view.getTag(R.id.tag_first));
    }
}
