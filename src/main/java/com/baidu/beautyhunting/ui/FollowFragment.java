/*
 * Shows the follow list by reusing LikeListFragment with its own page type and empty-state text.
 * Its data comes from a LikeListModel for the "godess" list, scoped to the inherited userId.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.model.LikeListModel;

public final class FollowFragment extends LikeListFragment {

	public FollowFragment() {
		super(false);
	}

	@Override
	public final int getPageType() {
		return BeautyHunting.PAGE_TYPE_FOLLOW;
	}

	@Override
	protected final void setupTitleBar() {
		super.setupTitleBar();
		// Depends on super.setupTitleBar leaving rootContainer ready so the empty-text view can be
		// found.
		TextView follow = (TextView) rootContainer
				.findViewById(com.baidu.beautyhunting.R.id.empty_text);
		follow.setText(com.baidu.beautyhunting.R.string.empty_follow);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void setupContent() {
		// The model is created only once; later calls keep the existing model and its uid.
		if (dataModel == null) {
			dataModel = new LikeListModel(context, handler, "godess");
			((LikeListModel) dataModel).updateUid(userId);
		}
	}

}
