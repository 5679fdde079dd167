/*
 * Runs the unfollow once the user confirms the dialog built by FollowClickListener3: it sets the
 * user as nearByLoader's follow item, then sends that loader.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NearByUser;

final class FollowConfirmListener implements DialogInterface.OnClickListener{

    final FollowClickListener3 clickListener;

    private final NearByUser user;
    private final ModelMsgCenter followManager;

    FollowConfirmListener(FollowClickListener3 clickListener, NearByUser user, ModelMsgCenter followManager) {
	this.clickListener = clickListener;
	this.user = user;
	this.followManager = followManager;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which){
	// The item must be set before sending. Unlike the tap handler, no pending check is repeated
	// here.
	this.clickListener.adapter.fragment.nearByLoader.setFollowItem(this.user);
	followManager.sendModel(this.clickListener.adapter.fragment.context, this.clickListener.adapter.fragment.nearByLoader);
    }
}
