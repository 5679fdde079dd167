package com.baidu.beautyhunting;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

final class AssetAwareUriFetcher extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    private static final String uriPrefix = "file:///android_asset/";

    final ImageLoaderInitThread owner;

    AssetAwareUriFetcher(ImageLoaderInitThread galleryInitThread,
                         Context context) {
        super(context);

        owner = galleryInitThread;
    }

    @Override
    public InputStream getStream(String uri, Object extra) throws IOException {
        if (uri.startsWith(uriPrefix)) {
            // The application comes from the owning init thread, so that field must already be set
            // when the first asset address is fetched.
            Application app = owner.application;
            return app.getApplicationContext().getAssets()
                    .open(uri.substring(uriPrefix.length()));
        }
        return super.getStream(uri, extra);
    }
}
