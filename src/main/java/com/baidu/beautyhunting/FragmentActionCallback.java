package com.baidu.beautyhunting;

public interface FragmentActionCallback {
	/**
	 * value's expected type depends on the action code the caller passes.
	 */
	void onAction(int action, int position, String text, Object value);
	void onSearchQuery(String tag, boolean isHotTag);

	/**
	 * A page followed or unfollowed uid; pages showing that state catch up on their next show.
	 */
	void onFollowChanged(String uid, boolean followed);
}
