package com.baidu.beautyhunting.widget;

/**
 * Told which button closed an AlertDialogBuilder dialog.
 */
public interface ResultCallback {

    void onDialogResult(ResultCode code);
}
