/*
 * Click handler shared by every row's message button. It reads the row position from the button's
 * tag, builds a SessionItem from that gift item, and passes it with action 103 to the fragment's
 * dispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.GiftItem;
import com.baidu.beautyhunting.model.SessionItem;

final class PmClickListener implements View.OnClickListener {
    PmClickListener(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int position = (Integer) v.getTag();
        // The bounds check skips dispatch when the list shrank after binding, but the call after
        // it still runs.
        if (position >= 0 && position < owner.dataModel.getCount()) {
            GiftItem g = (GiftItem) (owner.dataModel.getItem(position));
            SessionItem item = new SessionItem(g.getUid(), g.getFemale(), g.getNickName(), g.getAvatarContSign(),
                    owner.context.getResources().getDimensionPixelSize(R.dimen.avatar_size), g.isPmiEnable());
            owner.actionDispatcher.onAction(103, BeautyHunting.PAGE_GIFT_RECEIVED, null, item);
        }
        com.baidu.mobstat.b_2.a(owner.context, "gift", "to_pm");
    }

    final GiftReceiveFragment owner;
}
