package com.baidu.beautyhunting.stats;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files a scan handles: written logs (".log") and leftovers (".dat").
 */
final class DatFileFilter implements FileFilter {
    final LogDirScanner owner;

    DatFileFilter(LogDirScanner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && (file.getName().endsWith(".log") || file.getName().endsWith(".dat"));
    }
}
