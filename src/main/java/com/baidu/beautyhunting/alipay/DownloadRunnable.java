/*
 * Background body of a download. It prepares the worker, restores or clears saved progress, starts
 * the worker on its own thread, then posts a tick to DownloadHandler every 1.5 seconds until the
 * worker finishes. The handler turns each tick into listener calls, so those calls run on the
 * handler's looper.
 */
package com.baidu.beautyhunting.alipay;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

final class DownloadRunnable implements Runnable
{
    final FileDownloader downloader;
    private final DownloadHandler handler;
    
    DownloadRunnable(FileDownloader fd, DownloadHandler dh) {
        this.downloader = fd;
        this.handler = dh;
    }
    
    @Override
    public final void run() {
        // The worker is stored on the shared FileDownloader so the handler can read its sizes and
        // state.
        this.downloader.worker = new DownloadWorker(this.downloader.url, this.downloader.filePath, this.downloader);
        long l = -1;
        if (this.downloader.resumable) {
            // A resumable download needs the server length first. A length of zero or less, as
            // from a failed request or an unknown size, ends the run after one tick to the
            // handler.
            l = this.downloader.getRemoteLength();
            if (l <= 0) {
            	this.handler.sendEmptyMessage(0);
                return;
            }
        } else {
        	// Non-resumable downloads always start over, so the old file and progress record are
        	// removed.
        	File f = new File(this.downloader.filePath);
            if (f.exists()) {
            	f.delete();
            }
            File tf = new File(this.downloader.tempPath);
            if (tf.exists()) {
            	tf.delete();
            }
        }
        if (this.downloader.resumable) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
            	// Reads the two longs that FileDownloader.saveProgress writes, downloaded size
            	// then total size. If the record is missing or unreadable, the worker keeps the
            	// sizes it was built with.
            	fileInputStream = new FileInputStream(this.downloader.tempPath);
            	objectInputStream = new ObjectInputStream(fileInputStream);
            	this.downloader.worker.setDownloadedSize(objectInputStream.readLong());
            	this.downloader.worker.setTotalSize(objectInputStream.readLong());
            } catch (Exception e) {
            	e.printStackTrace();
            } finally {
            	try {
            		fileInputStream.close();
            	} catch (Exception e) { }
            	try {
            		objectInputStream.close();
            	} catch (Exception e) { }
            }
            // A saved total that differs from the server length is treated as a different file,
            // and the download restarts from zero with the new total. For example, a saved total
            // of 5000 against a remote 6000 deletes both files.
            if (this.downloader.worker.getTotalSize() != l) {
            	File file = new File(this.downloader.filePath);
                if (file.exists()) {
                	file.delete();
                }
                File tf = new File(this.downloader.tempPath);
                if (tf.exists()) {
                	tf.delete();
                }
                this.downloader.worker.setDownloadedSize(0);
                this.downloader.worker.setTotalSize(l);
            }
        }
        new Thread(this.downloader.worker).start();
        // Cleared before polling so that a new run can report completion again.
        this.handler.notified = false;
        while (!this.downloader.worker.isFinished()) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.handler.sendEmptyMessage(0);
        }
        // A last tick after the loop lets the handler see the finished state.
        this.handler.sendEmptyMessage(0);
    }
}
