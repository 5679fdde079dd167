/*
 * Receives the result of the prompt request that HelpFragment.requestHelp starts. onResult copies
 * a JSONPrompt's data into the owner's levelHelp. onComplete removes dialog 0 when the owner is
 * attached to a BeautyHunting activity.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONPrompt;

final class HelpPromptCallback implements ApiCallback {

    final HelpFragment owner;

    HelpPromptCallback(HelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        Activity activity = owner.getActivity();
        // getActivity returns null once the fragment is detached, and instanceof is false for
        // null, so the dialog is left alone then.
        if (activity != null && activity instanceof BeautyHunting) {
            activity.removeDialog(0);
        }
    }

    @Override
    public final void onResult(Object json) {
        // A null result or any other type leaves the text unchanged.
        if (json != null && json instanceof JSONPrompt) {
            JSONPrompt prompt = (JSONPrompt) json;
            owner.levelHelp.setText(prompt.getData());
        }
    }

    @Override
    public final boolean checkStatus(JSONBase json) {
        return false;
    }
}
