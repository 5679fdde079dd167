// Stand-in for the cyberplayer SDK (not served by any registry)
// Receives the error code and message of the last failed remote action.
package com.baidu.cyberplayer.utils;

public interface ToastUtil {
    void setErrorInfo(int errorCode, String errorMsg);
}
