package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.GiftItem;
import com.baidu.beautyhunting.widget.DialogBuilder;

/**
 * Follow-button handler. A followed user is only unfollowed after a confirmation dialog. An
 * unfollowed user gets the follow request at once.
 */
final class GiftFollowClickListener implements View.OnClickListener {
    GiftFollowClickListener(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the row position set in getView. Positions outside the current data, e.g.
        // after a reload, are ignored.
        int position = (Integer) v.getTag();
        if (position >= 0 && position < owner.dataModel.getCount()) {
            GiftItem g = (GiftItem) (owner.dataModel.getItem(position));
            if (g.isFollowedFlag()) {
                FragmentActivity activity = owner.getActivity();
                if (activity != null) {
                    new DialogBuilder(activity).setMessage(R.string.user_cancel_follow_hint)
                            .setPositiveButton(R.string.confirm, new FollowCancelListener(owner, g))
                            .setNegativeButton(R.string.cancel, null).build()
                            .showOnce("follow");
                }
            } else {
                com.baidu.mobstat.b_2.a(owner.context, "gift", "follow_add");
                owner.sendFollow(g);
            }
        }
    }

    final GiftReceiveFragment owner;
}
