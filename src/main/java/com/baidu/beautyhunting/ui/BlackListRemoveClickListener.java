/*
 * Handles a row's remove button: it reads the row position from the view tag and posts a user
 * action for that user's uid. BlackListRemoveCallback handles the reply.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class BlackListRemoveClickListener implements View.OnClickListener {
    final BlackListFragment parent;
    
    BlackListRemoveClickListener(final BlackListFragment blackListFragment) {
        this.parent = blackListFragment;
    }
    
    @Override
    public final void onClick(final View v) {
        final int position = ((Integer)v.getTag()).intValue();
        // A position at or past the model count sends nothing.
        if (this.parent.dataModel.getCount() > position) {
            final String userName = this.parent.dataModel.getItem(position).getUid();
            com.baidu.beautyhunting.api.ApiRequests.postUserAction(this.parent.context, userName, new BlackListRemoveCallback(this, userName));
        }
    }
}
