/*
 * Callback pair through which DownloadHandler reports a finished or failed download.
 */
package com.baidu.beautyhunting.alipay;

public interface  DownloadListener
{
    public abstract void onComplete();
    
    public abstract void onError();
}
