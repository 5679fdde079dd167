/*
 * Forwards a tapped brand tag to the page's action dispatcher as action code 124. It passes the
 * tag_second view tag (the brand name) and the tag_first tag (the "brand:" id string).
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class BrandTagItemClickListener implements View.OnClickListener {
    final BrandTagToggleListener parent;
    
    BrandTagItemClickListener(final BrandTagToggleListener tagToggleListener) {
        this.parent = tagToggleListener;
    }
    
    @Override
    public final void onClick(final View v) {        
        this.parent.host.page.actionDispatcher.onAction(124, this.parent.host.page.getPageType(), (String) (v.getTag(R.id.tag_second)),(String) (v.getTag(R.id.tag_first)));
    }
}
