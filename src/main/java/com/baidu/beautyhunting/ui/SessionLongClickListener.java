/*
 * Long-click handler for the session list that opens a delete confirmation dialog for the pressed
 * session; only the confirm button acts, through DeleteConfirmListener2.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.widget.DialogBuilder;

/**
 * 
 *描述：会话长按监听器
 *
 */
final class SessionLongClickListener implements AdapterView.OnItemLongClickListener {

    final PrivateMsgFragment owner;

    SessionLongClickListener(final PrivateMsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        boolean result = true;
        // The item is read now, so confirming deletes the session that was pressed even if the
        // list changes while the dialog is open.
        final SessionItem item = (SessionItem) owner.dataModel.getItem(position);

        if (item != null) {
            final DialogBuilder builder = new DialogBuilder(owner.getActivity());
            builder.setTitle(R.string.privmsg_delete_session_title)
                    .setMessage(R.string.privmsg_delete_session_confirm)
                    .setPositiveButton(R.string.confirm,
                            new DeleteConfirmListener2(this, item))
                    .setNegativeButton(R.string.cancel, null);
            builder.build().show();

        } else {
            // Returning false when there is no item leaves the long press unconsumed.
            result = false;
        }

        return result;
    }
}
