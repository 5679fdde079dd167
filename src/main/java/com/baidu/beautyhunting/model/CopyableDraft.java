/*
 * Paged list of NiceUserItem entries that also carries two strings, set together by setValues. The
 * copy constructor copies both strings, and dirty starts out false.
 */
package com.baidu.beautyhunting.model;

public final class CopyableDraft extends TopPagedList<NiceUserItem> {

	private String primary;
	@SuppressWarnings("unused")
	private String secondary;
	@SuppressWarnings("unused")
	private boolean dirty;

	public CopyableDraft() {
		super();
	}

	public CopyableDraft(CopyableDraft item) {
		super(item);
		this.primary = item.primary;
		this.secondary = item.secondary;
	}

	public String getPrimary() {
		return primary;
	}

	public void setValues(String primary, String secondary) {
		this.primary = primary;
		this.secondary = secondary;
		dirty = false;
	}

}
