/*
 * Routes log messages either to a replaceable LogPrinter or to android.util.Log. With a printer
 * set, every message goes to it unfiltered. Without one, the level letter is mapped to a number
 * and the message is printed only if that number is at or above the minimum level.
 */
package com.calvitia.mobile.lib.network.util;

import android.util.Log;

/**
 * 日志打印辅助类
 */
public class Logger {

    private static LogPrinter printer;
    private static boolean enabled = true;
    //最低打印级别：0 v, 1 d, 2 i, 3 w, 4 e
    private static int level = 0;

    /**
     * Debug
     */
    public static void debug(String tag, String msg) {
        log(tag, msg, "d");
    }

    /**
     * error
     */
    public static void error(String tag, String msg) {
        log(tag, msg, "e");
    }

    /**
     * An unknown level string maps to 0 and then matches no branch, so it is not printed when no
     * printer is set.
     */
    public static void log(String tag, String msg, String level) {
        if (printer != null) {
            printer.print(tag, msg, level);
        } else {
            int levelInt = 0;
            if ("v".equals(level)) {
                levelInt = 0;
            } else if ("d".equals(level)) {
                levelInt = 1;
            } else if ("i".equals(level)) {
                levelInt = 2;
            } else if ("w".equals(level)) {
                levelInt = 3;
            } else if ("e".equals(level)) {
                levelInt = 4;
            }

            // Example: after setLevel(3), a debug message (level 1) is dropped and an error
            // message (level 4) is printed.
            if (enabled && levelInt >= Logger.level) {
                if ("i".equals(level)) {
                    Log.i(tag == null ? "" : tag, msg == null ? "" : msg);
                } else if ("e".equals(level)) {
                    Log.e(tag == null ? "" : tag, msg == null ? "" : msg);
                } else if ("d".equals(level)) {
                    Log.d(tag == null ? "" : tag, msg == null ? "" : msg);
                } else if ("v".equals(level)) {
                    Log.v(tag == null ? "" : tag, msg == null ? "" : msg);
                } else if ("w".equals(level)) {
                    Log.w(tag == null ? "" : tag, msg == null ? "" : msg);
                }
            }
        }

    }

    /**
     * 日志打印设置（替换内部打印工具）
     */
    public static void setPrinter(LogPrinter printer) {
        Logger.printer = printer;
    }

    /**
     * Values outside 0 to 4 are ignored and the previous level stays.
     */
    public static void setLevel(int level) {
        if (level < 0 || level > 4) {
            return;
        }

        Logger.level = level;
    }

    public interface LogPrinter {
        void print(String tag, String msg, String level);
    }
}
