/*
 * Measures and clears the app's internal cache directory, plus its external cache directory while
 * external storage is mounted. Sizing sums file lengths over a recursive walk and formats the
 * total with a unit and two decimals. Clearing walks the same trees depth-first, deleting children
 * before each directory.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = getFileSize(context.getCacheDir());
        // External cache counts only while storage reports mounted; otherwise the total covers the
        // internal cache alone.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getFileSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // Removes the cache directory itself as well as its contents; the boolean result is
        // ignored.
        deleteDirectory(context.getCacheDir());//清除缓存文件夹
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 删除指定目录下文件及目录
     *
     * @param dir
     * @return
     */
    private static boolean deleteDirectory(File dir) {

        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children go first because File.delete fails on a non-empty directory; the first
            // failing child returns false at once, leaving later siblings and every ancestor in
            // place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取文件 * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/
     * 目录，一般放一些长时间保存的数据 * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/
     * 目录，一般存放临时缓存数据 *
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory; the exception
            // that follows is caught below and the size summed so far is returned.
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    public static String formatSize(double size) {
        String fileSizeString = "";
        // Each step divides by 1024 and the first level under 1 wins: 500 gives "500.0Byte"
        // unrounded, 1536 gives kb 1.5 and "1.50KB", 3145728 gives "3.00MB".
        double kb = size / 1024;
        if (kb < 1) {
            // Byte
            fileSizeString = size + "Byte";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                // KB
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
                // Building from Double.toString keeps the printed decimal, so a kb of 1.005 rounds
                // HALF_UP to "1.01KB".
                BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                fileSizeString = setScale.toPlainString() + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    // MB
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
                    BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = setScale.toPlainString() + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        // GB
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
                        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = setScale.toPlainString() + "GB";
                    } else {
                        // TB
                        BigDecimal bigDecimal = new BigDecimal(tb);
                        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = setScale.toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }


}
