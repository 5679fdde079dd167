package com.baidu.beautyhunting;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Serves URIs under the asset prefix from the APK assets; all other URIs go to the base class.
 */
final class AssetAwareUriFetcher extends com.b.a.b.c.a_2 {
    private static final String uriPrefix = "file:///android_asset/";

    final ImageLoaderInitThread owner;

    AssetAwareUriFetcher(ImageLoaderInitThread galleryInitThread,
                         Context context) {
        super(context);

        owner = galleryInitThread;
    }

    @Override
    protected InputStream a(URI imageUri) throws IOException {
        String uri = imageUri.toString();
        if (uri.startsWith(uriPrefix)) {
            Application app = owner.application;
            // Strips the prefix to get the asset path, so the prefix plus "img/a.png" opens
            // "img/a.png".
            return app.getApplicationContext().getAssets()
                    .open(uri.substring(uriPrefix.length()));
        }
        return super.a(imageUri);
    }
}
