/*
 * Callbacks that report a download's outcome; every callback except onCancel also receives the
 * file name and URL.
 */
package com.baidu.beautyhunting.ui;

public interface DownloadResultListener
{
    public abstract void onError(String fileName, String url, String error);
    public abstract void onSuccess(String fileName, String url);
    public abstract void onCancel();
    public abstract void onProgress(String fileName, String url);
}
