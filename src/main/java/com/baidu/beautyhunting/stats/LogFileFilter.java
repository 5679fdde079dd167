package com.baidu.beautyhunting.stats;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the log files the logger writes (".log").
 */
final class LogFileFilter implements FileFilter {
    final ActionLogger owner;

    LogFileFilter(ActionLogger owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".log");
    }
}
