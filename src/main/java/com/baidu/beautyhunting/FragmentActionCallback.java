package com.baidu.beautyhunting;

public interface FragmentActionCallback {
	/**
	 * value's expected type depends on the action code the caller passes.
	 */
	void onAction(int action, int position, String text, Object value);
	void onSearchQuery(String tag, boolean isHotTag);
}
