package com.baidu.beautyhunting.model;

/**
 * How a BaseListModel merges a page. A model built without a mode replaces the list on refresh and
 * appends next pages as they come.
 */
public enum LoadMode {
	/**
	 * A refresh only adds the items not yet held (polled chat lists); it never clears the list.
	 */
	RefreshInc,
	/**
	 * A next page only adds the items not yet held, dropping duplicates of earlier pages.
	 */
	LoadNextInc;
}
