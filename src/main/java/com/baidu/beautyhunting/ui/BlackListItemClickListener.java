/*
 * Sends the tapped user's nickname and uid to the fragment's action dispatcher as action code 102,
 * together with the page type.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

final class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListFragment parent;
    
    BlackListItemClickListener(final BlackListFragment blackListFragment) {
        this.parent = blackListFragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Taps at or past the model's count are ignored, and so is any tap while no dispatcher is
        // set.
        if (position < this.parent.dataModel.getCount()) {
            final String uid = this.parent.dataModel.getItem(position).getUid();
            final String name = this.parent.dataModel.getItem(position).getNickName();
            if (this.parent.actionDispatcher != null) {
                this.parent.actionDispatcher.onAction(102, this.parent.getPageType(), name, uid);
            }
        }
    }
}
