package com.baidu.beautyhunting.widget;

/**
 * Told by MsgVoiceButton about a voice recording: its start, an error, and the finished clip with
 * its length in seconds.
 */
public interface RecordListener {

    void onRecordStart();

    void onRecordError(String msg);

    void onRecordFinish(String path, int duration);
}
