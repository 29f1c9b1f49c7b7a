/*
 * Turns a byte count into a whole number with a unit, dividing by 1024 per step: 1536 gives 1.5,
 * which rounds to "2KB".
 */
package com.zallato.plan.pub.util;

public class FileSizeFormatter {

    private static String defaultText = "";

    public static String formatFileSize(double fileSize) {
        String unit[] = {"B", "KB", "MB", "GB", "TB", "PB"};
        int index = 0;
        while (fileSize >= 1024) {
            fileSize = fileSize / (double) 1024;
            index++;
        }
        return Math.round(fileSize) + unit[index];
    }

}
