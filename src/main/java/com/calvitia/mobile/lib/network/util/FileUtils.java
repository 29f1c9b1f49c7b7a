/*
 * Creates a directory together with any missing parents when it is absent, and renames one file to
 * another path.
 */
package com.calvitia.mobile.lib.network.util;

import java.io.File;

/**
 * File helpers used by DownloadTask.
 */
public class FileUtils {

    public static void ensureDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean renameFile(File from, File to) {
        return from.renameTo(to);
    }
}
