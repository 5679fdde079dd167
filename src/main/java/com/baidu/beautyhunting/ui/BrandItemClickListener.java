/*
 * Click handler for the find page's recommended brand avatars. It calls b_2.b with a "BRAND_"
 * label plus the avatar's index tag, then dispatches action 124 with the brand name and the
 * "brand:<id>" string that NiceFindFragment stored as view tags.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.mobstat.b_2;

final class BrandItemClickListener implements View.OnClickListener {
    final NiceFindFragment owner;

    BrandItemClickListener(NiceFindFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View v) {
        b_2.b(owner.context, "NiceFind", "BRAND_" + (Integer) v.getTag(R.id.tag_third));
        owner.actionDispatcher.onAction(
                124,
                owner.getPageType(),
                (String) v.getTag(R.id.tag_second),
                (String) v.getTag(R.id.tag_first));
    }
}
