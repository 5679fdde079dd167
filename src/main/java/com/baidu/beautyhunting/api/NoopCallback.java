/*
 * Ignores every outcome; checkStatus returns false, so an error status shows no tip even when not
 * silent.
 */
package com.baidu.beautyhunting.api;

import com.baidu.beautyhunting.model.json.JSONBase;

final class NoopCallback implements ApiCallback {

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onResult(Object result) {

    }

    @Override
    public final boolean checkStatus(JSONBase base) {
        return false;
    }

}
