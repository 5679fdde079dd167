/*
 * Sends action code 111 to the host's dispatcher, passing the tapped item's index and the host's
 * whole data model.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class NiceBrandItemClickListener implements View.OnClickListener {
    final NiceBrandAdapter parent;
    
    private final int position;
    
    NiceBrandItemClickListener(final NiceBrandAdapter brandAdapter, final int position) {
        this.parent = brandAdapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View v) {
        this.parent.host.actionDispatcher.onAction(111, this.position, null, this.parent.host.dataModel);
    }
}
