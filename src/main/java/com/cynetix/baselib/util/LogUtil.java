/*
 * Writes each message both to Android Logcat and to the Logan file logger. The level-named methods
 * funnel into printLog, which maps the level letter to a Logcat priority and a Logan type code and
 * wraps the message with the first non-LogUtil caller and the thread name. Logcat output obeys
 * enabled and minLevel, Logan output only loganEnabled; writeLogan skips Logcat and caller info.
 */
package com.cynetix.baselib.util;

import android.util.Log;

import com.dianping.logan.Logan;

public class LogUtil {
    private static boolean enabled = true;
    private static int minLevel = 0;
    private static boolean loganEnabled = true;

    public LogUtil() {
    }

    public static void debugWithTag(String tag, int logType, String msg) {
        printLog(tag, msg, "d", logType);
    }

    public static void errorWithTag(String tag, int logType, String msg) {
        printLog(tag, msg, "e", logType);
    }

    public static void debug(int logType, String msg) {
        printLog("LogUtil", msg, "d", logType);
    }

    public static void info(int logType, String msg) {
        printLog("LogUtil", msg, "i", logType);
    }

    public static void warn(int logType, String msg) {
        printLog("LogUtil", msg, "w", logType);
    }

    public static void error(int logType, String msg) {
        printLog("LogUtil", msg, "e", logType);
    }

    /**
     * @param tag     一般以类名的大写命名标记
     * @param msg     日志内容
     * @param level   log等级
     * @param logType logan标志位
     */
    public static void printLog(String tag, String msg, String level, int logType) {
        int lvl = 0;
        // Logan type is the level base (v 10, d 20, i 30, w 40, e 50, anything else 3) plus
        // logType, so warn with logType 2 gives 42; lvl runs 0 to 4 for the minLevel filter.
        int markedLogType = 3;
        if ("v".equals(level)) {
            markedLogType = 10;
        } else if ("d".equals(level)) {
            markedLogType = 20;
            lvl = 1;
        } else if ("i".equals(level)) {
            markedLogType = 30;
            lvl = 2;
        } else if ("w".equals(level)) {
            markedLogType = 40;
            lvl = 3;
        } else if ("e".equals(level)) {
            markedLogType = 50;
            lvl = 4;
        }

        markedLogType += logType;
        if (tag == null) {
            tag = "";
        }

        if (msg == null) {
            msg = "";
        } else {
            // Only non-null messages get the caller prefix; a null message becomes an empty
            // string.
            msg = getCallerInfo(msg);
        }

        // An unknown level letter leaves lvl at 0 and matches no branch below, so it skips Logcat
        // but still reaches Logan.
        if (enabled && lvl >= minLevel) {
            if ("i".equals(level)) {
                Log.i(tag, msg);
            } else if ("e".equals(level)) {
                Log.e(tag, msg);
            } else if ("d".equals(level)) {
                Log.d(tag, msg);
            } else if ("v".equals(level)) {
                Log.v(tag, msg);
            } else if ("w".equals(level)) {
                Log.w(tag, msg);
            }

        }

        if (loganEnabled) {
            Logan.w("[" + tag + "]" + msg, markedLogType);
        }

    }

    /**
     * 构建logType，规避log类的4位标志，调用者类的1位标志
     *
     * @param tag     一般以类名的大写命名标记
     * @param msg     日志内容
     * @param logType logan标志位
     */
    public static void writeLogan(String tag, String msg, int logType) {
        if (loganEnabled) {
            // 0x1e is binary 11110, so bits 1 to 4 are always set: logType 0 becomes 30 and
            // logType 1 becomes 31.
            int extLogType = logType | 0x1e;
            Logan.w("[" + tag + "]" + msg, extLogType);
        }

    }

    public static void setLoganEnabled(boolean on) {
        loganEnabled = on;
    }

    private static String getCallerInfo(String msg) {
        StackTraceElement[] stackArray = (new Throwable()).getStackTrace();
        // Frame 0 is this method. The first frame outside LogUtil is the caller that gets reported.
        int i = 1;
        // Stopping one short of the last frame keeps the index in bounds even if every frame
        // belonged to LogUtil.
        while (i < stackArray.length - 1 && LogUtil.class.getName().equals(stackArray[i].getClassName())) {
            i++;
        }
        StackTraceElement caller = stackArray[i];
        return "[" + caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] " + msg + " [threadName:" + Thread.currentThread().getName() + "]\n";
    }
}
