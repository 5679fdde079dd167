/*
 * Holds the settings and shared state for one file download: the URL, the target path with its
 * ".tmp" progress record, the listener and the running DownloadWorker. DownloadRunnable and
 * DownloadHandler read these fields directly. getRemoteLength asks the server for the size.
 * saveProgress writes the worker's downloaded and total sizes so that a resumable run can continue
 * later.
 */
package com.baidu.beautyhunting.alipay;

import android.annotation.SuppressLint;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("HandlerLeak")
public final class FileDownloader
{
    /**
     * Only replaced by non-null values, so it keeps the last listener that was set.
     */
    DownloadListener listener;
    String filePath;
    String tempPath;
    String url;
    DownloadWorker worker;
    /**
     * Defaults to false; while false, each run deletes old data and starts over.
     */
    boolean resumable = false;

    public FileDownloader() {
    }
    
    /**
     * Returns -1 when the request fails or the status is not 200; otherwise it returns the
     * entity's own length, which is negative when the server does not send one.
     */
    final long getRemoteLength() {
        long contentLength = -1;
        try {
        	contentLength = FileDownloader.requestEntity(this.url).getContentLength();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return contentLength;
    }
    
    /**
     * Sends a full GET with a new client and returns the entity, or null on any failure, including
     * a non-200 status. The finally block shuts the client's connection manager down before the
     * entity is returned.
     */
    private static HttpEntity requestEntity(String remoteUrl) {
        HttpEntity httpEntity = null;
        HttpClient httpClient = null;
        try {
			HttpGet httpGet = new HttpGet(remoteUrl);
			httpClient = new DefaultHttpClient();
			// The app's network settings are applied to the client's parameters before the request
			// is sent.
			com.baidu.beautyhunting.net.QueryBuilder.applyNetworkParams(null, httpClient.getParams());
			HttpResponse httpResponse = httpClient.execute(httpGet);
			
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code != 200) {
				throw new Exception("net work exception,ErrorCode :" + code);
			}
			httpEntity = httpResponse.getEntity();	
		} catch (SSLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return httpEntity;
    }
    
    public final void setListener(DownloadListener dl) {
        if (dl != null) {
        	this.listener = dl;
        }
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    protected final boolean isResumable() {
        return this.resumable;
    }
    
    /**
     * Overwrites the record at tempPath with two longs, downloaded size then total, in the order
     * DownloadRunnable reads them back. Errors are printed and dropped.
     */
    protected final void saveProgress() {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
        	fileOutputStream = new FileOutputStream(this.tempPath);
        	objectOutputStream = new ObjectOutputStream(fileOutputStream);
        	objectOutputStream.writeLong(this.worker.getDownloadedSize());
        	objectOutputStream.writeLong(this.worker.getTotalSize());
        	objectOutputStream.flush();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	try {
        		fileOutputStream.close();
        	} catch (Exception e) { }
        	try {
        		objectOutputStream.close();
        	} catch (Exception e) { }
        }
    }
    
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
        // The progress record always sits beside the target: "/sdcard/a.apk" gives
        // "/sdcard/a.apk.tmp". Call this before a download so that both paths are set.
        this.tempPath = (filePath + ".tmp");
    }
}
