/*
 * Captures the generic type ArrayList<JSONSinaSearchUser> in a TypeToken subclass, so Gson can
 * parse a JSON array into that list despite type erasure.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.json.JSONSinaSearchUser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class SearchUserListType
    extends TypeToken<ArrayList<JSONSinaSearchUser>> {

    final SinaSearchCallback callback;

    SearchUserListType(SinaSearchCallback callback) {

        this.callback = callback;
    }
}
