/*
 * Checked exception that keeps a failed remote action's numeric error code beside its message,
 * read back through getErrorCode.
 */
package com.baidu.cyberplayer.dlna;

/**
 * 远程设备执行动作失败；错误码和描述已通过setErrorInfo记录
 */
public class ActionFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public ActionFailedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
