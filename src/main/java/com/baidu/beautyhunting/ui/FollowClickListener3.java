/*
 * Handles a tap on a nearby user's follow button, ignoring it while the fragment's nearByLoader is
 * pending in ModelMsgCenter. Otherwise the tap is logged. An unfollowed user is sent straight
 * through nearByLoader. A followed user first gets a confirmation dialog, whose confirm button
 * does the same send through FollowConfirmListener.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NearByUser;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.widget.DialogBuilder;

/**
 * 实现关注按钮
 */
final class FollowClickListener3 implements View.OnClickListener {

  final NearbyAdapter adapter;
  private final NearByUser user;

  FollowClickListener3(NearbyAdapter adapter, NearByUser user) {
    this.adapter = adapter;
    this.user = user;
  }

  @Override
  public final void onClick(View view) {
    ModelMsgCenter modelMsgCenter = ModelMsgCenter.getInstance();
    if (!modelMsgCenter.isPending(adapter.fragment.nearByLoader)) {
      ActionLogger.getInstance(adapter.fragment.context).logAction(adapter.fragment.context, 10084L, "near_by_follow",TimeUtil.now(), "");
      if (this.user.isFollowed()) {
	FragmentActivity activity = adapter.fragment.getActivity();
	// Without an activity the fragment is detached, so no dialog is shown and nothing is sent.
	if (activity != null) {
	  new DialogBuilder(activity).setMessage(R.string.user_cancel_follow_hint)
	      .setPositiveButton(R.string.confirm, new FollowConfirmListener(this, user, modelMsgCenter))
	      .setNegativeButton(R.string.cancel, null).build().show();
	}
      } else {
	//如果点击的加好按钮
	adapter.fragment.nearByLoader.setFollowItem(this.user);
	modelMsgCenter.sendModel(adapter.fragment.context, adapter.fragment.nearByLoader);
      }
    }
  }
}
