/*
 * Holds one user's uid, nickname and avatar URL.
 */
package com.baidu.beautyhunting.ui;

final class SearchUserItem {

    String uid;

    String nickname;

    String avatarUrl;

    final InviteSearchFragment fragment;

    SearchUserItem(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }
}
