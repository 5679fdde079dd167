package com.baidu.beautyhunting.widget;

import com.baidu.beautyhunting.voice.RecordCallback;

/**
 * MsgVoiceButton's recorder result: a finished clip (path, whole seconds) is reported as
 * FINISH; a clip whose length could not be read as SEND.
 */
final class VoiceCallback extends RecordCallback {
    final MsgVoiceButton owner;

    VoiceCallback(MsgVoiceButton button) {
        this.owner = button;
    }

    @Override
    public void onSuccess(Object... result) {
        owner.voiceFilePath = (String) result[0];
        owner.duration = ((Integer) result[1]).intValue();
        owner.dispatchState(MsgVoiceButton.STATE_FINISH);
    }

    @Override
    public void onFailure() {
        owner.dispatchState(MsgVoiceButton.STATE_SEND);
    }
}
