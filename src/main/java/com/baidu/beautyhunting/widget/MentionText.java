/*
 * Holds one mention: the text "@" plus the nickname plus a trailing space, the uid kept in
 * userName, and remark left null.
 */
package com.baidu.beautyhunting.widget;

public final class MentionText {

	public MentionText(String uid, String nickname) {
		this.userName = uid;
		this.remark = null;
		this.mention = "@" + nickname + " ";
	}

	public String remark;
	public String userName;
	public String mention;
}
