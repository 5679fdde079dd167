package com.baidu.beautyhunting;

import com.baidu.beautyhunting.util.Md5Util;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names each cached image file by the MD5 of its URI.
 */
final class EncodedNameGenerator implements FileNameGenerator {
    final ImageLoaderInitThread owner;

    EncodedNameGenerator(ImageLoaderInitThread owner) {
        this.owner = owner;
    }

    @Override
    public final String generate(String imageUri) {
        return Md5Util.md5(imageUri);
    }
}
