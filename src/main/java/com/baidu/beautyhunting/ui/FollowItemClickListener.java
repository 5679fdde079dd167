/*
 * Opens a user from the follow grid. A click on a position inside the model's count sends action
 * 102 to the fragment's action dispatcher, if one is set, with the page type and that item's
 * nickname and uid; positions at or past the count are ignored.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

final class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final FollowFragment2 fragment;

    FollowItemClickListener(FollowFragment2 fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if(position < fragment.dataModel.getCount()) {
            String uid = fragment.dataModel.getItem(position).getUid();
            String name = fragment.dataModel.getItem(position).getNickName();
            if(fragment.actionDispatcher != null) {
                fragment.actionDispatcher.onAction(102, fragment.getPageType(), name, uid);
            }
        }
    }
}
