/*
 * Background thread that configures the shared ImageLoader once, sizing its thread pool and memory
 * cache from the device, then restarts the push service. The isInited check makes a later run skip
 * configuration, but the push restart happens on every run.
 */
package com.baidu.beautyhunting;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.vslib.d.d;

final class ImageLoaderInitThread extends Thread {

    final BeautyApplication application;

    ImageLoaderInitThread(BeautyApplication application) {
        this.application = application;
    }

    public final void run() {
        if (ImageLoader.getInstance().isInited() == false) {
            d.a().a("ImageLoader Init");

            int processors = Runtime.getRuntime().availableProcessors();
            // More than two processors gives 4 loader threads; otherwise 2.
            int cFlag = processors > 2 ? 4 : 2;

            int width1 = CommonUtils.getScreenWidth(application
                    .getBaseContext());
            // width holds the memory-cache limit in bytes: a 720-pixel-wide screen gets 6 MB
            // (6291456), and a 480-pixel one gets 4 MB (4194304).
            int width = width1 < 700 ? 1024 * 1024 * 4
                    : 1024 * 1024 * 6;
            // Tasks run LIFO, so the most recently requested image loads first; file names and
            // downloads go through EncodedNameGenerator and AssetAwareUriFetcher.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    application.getApplicationContext())
                    .threadPoolSize(cFlag)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LRULimitedMemoryCache(width))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheFileNameGenerator(
                            new EncodedNameGenerator(this))
                    .imageDownloader(
                            new AssetAwareUriFetcher(this, application
                                    .getApplicationContext())).build();
            ImageLoader.getInstance().init(config);

            d.a().b("ImageLoader Init");
            d.a().c("ImageLoader Init");
            this.setPriority(Thread.MIN_PRIORITY);
            // Interrupting the current thread only sets its interrupt flag; run still goes on to
            // the push restart.
            this.interrupt();
        }
        PushConstants.restartPushService(application.getApplicationContext());
    }

}
