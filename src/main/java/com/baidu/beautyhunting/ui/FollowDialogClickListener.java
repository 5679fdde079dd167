/*
 * Confirms an unfollow from the follow dialog. It dismisses the dialog, then sends the FollowModel
 * built by FollowClickListener, pointed at the brand's uid with flag 0, through ModelMsgCenter.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class FollowDialogClickListener implements DialogInterface.OnClickListener {
    final FollowClickListener parent;
    
    private final com.baidu.beautyhunting.model.FollowModel follow;
    private final com.baidu.beautyhunting.model.NiceUserItem brand;
    private final com.baidu.beautyhunting.model.ModelMsgCenter dataManager;
    
    FollowDialogClickListener(final FollowClickListener followClickListener
                             ,final com.baidu.beautyhunting.model.FollowModel follow
                             ,final com.baidu.beautyhunting.model.NiceUserItem brand
                             ,final com.baidu.beautyhunting.model.ModelMsgCenter dataManager) {
        this.parent = followClickListener;
        this.follow = follow;
        this.brand = brand;
        this.dataManager = dataManager;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Flag 0 here pairs with flag 1 for following. The model is configured only on confirm, so
        // cancelling the dialog sends nothing.
        this.follow.setFollowTarget(brand.uid, 0);
        this.dataManager.sendModel(this.parent.host.page.context, this.follow);
    }
}
