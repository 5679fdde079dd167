package com.baidu.beautyhunting.widget;

/**
 * Which button closed an AlertDialogBuilder dialog.
 */
public enum ResultCode {
    OK,
    CANCEL
}
