/*
 * Opens a nearby user's home page when their row is tapped. The tap is logged, then action 102 is
 * dispatched with the fragment's page type, the user's nickname and the user's uid.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.NearByUser;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

final class UserClickListener implements View.OnClickListener{
    final NearbyAdapter adapter;
    private final NearByUser user;

    UserClickListener(NearbyAdapter adapter, NearByUser user) {
	this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
	ActionLogger.getInstance(adapter.fragment.context).logAction(adapter.fragment.context, 10086L, "near_by_to_user",TimeUtil.now(), "");
	adapter.fragment.actionDispatcher.onAction(102, adapter.fragment.getPageType(), this.user.getNickName(), this.user.getUid());
    }
}
