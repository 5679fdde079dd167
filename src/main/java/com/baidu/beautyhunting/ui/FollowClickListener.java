/*
 * Toggles following a picture's owner for one NiceAdapter row. A signed-in user who already
 * follows gets a confirm dialog, whose positive button unfollows through
 * FollowDialogClickListener. Otherwise a follow request with flag 1 is sent at once. Signed-out
 * users see a toast and are sent to login.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.R;

final class FollowClickListener implements View.OnClickListener {
    final NiceAdapter host;
    private final int position;
    private final com.baidu.beautyhunting.model.NiceUserItem brand;
    
    FollowClickListener(final NiceAdapter adapter, final int position, final com.baidu.beautyhunting.model.NiceUserItem brand) {
        this.host = adapter;
        this.position = position;
        this.brand = brand;
    }
    
    @Override
    public final void onClick(final View v) {
        final com.baidu.beautyhunting.IdentityManager im = com.baidu.beautyhunting.IdentityManager.getInstance(this.host.page.context);
        if (im.isValid()) {
            final com.baidu.beautyhunting.model.ModelMsgCenter dm = com.baidu.beautyhunting.model.ModelMsgCenter.getInstance();
            final com.baidu.beautyhunting.model.FollowModel fm = new com.baidu.beautyhunting.model.FollowModel(this.host.page.context, this.host.page.handler);
            // The follow state comes from the model's current item at the stored position, while
            // the uid sent comes from the brand captured when the listener was built.
            final com.baidu.beautyhunting.model.NiceUserItem nui = (com.baidu.beautyhunting.model.NiceUserItem)this.host.page.dataModel.getItem(this.position);
            if (nui.followed) {
                final FragmentActivity act = this.host.page.getActivity();
                if (act != null) {
                    com.baidu.beautyhunting.widget.DialogBuilder builder = new com.baidu.beautyhunting.widget.DialogBuilder(act);
                    builder.setMessage(R.string.user_cancel_follow_hint)
                           .setPositiveButton(R.string.confirm, new FollowDialogClickListener(this, fm, this.brand, dm))
                           .setNegativeButton(R.string.cancel, null).build().showOnce("followGoddess");
                }
            } else {
                fm.setFollowTarget(this.brand.uid, 1);
                dm.sendModel(this.host.page.context, fm);
            }
            // Runs for both follow and unfollow taps while signed in, before any dialog answer.
            com.baidu.mobstat.b_2.b(this.host.page.context, "NicePictureView", "Follow_PV");
        } else {
            com.baidu.beautyhunting.util.ToastQueue.showToastIfEnabled(this.host.host, R.string.user_follow_login_tips);
            this.host.page.gotoLogin();
        }
    }
}
