// Stand-in for Logan (com.dianping.logan.Logan). Lines are written as plain text (the stand-in does
// not encrypt); one file per day, named by the day's start in epoch milliseconds, under the
// configured path.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {
    /** Buffered text beyond this size is written out without waiting for f(). */
    private static final int FLUSH_SIZE = 16 * 1024;
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private static LoganConfig config;
    private static boolean debug;
    private static OnLoganProtocolStatus statusListener;
    private static final StringBuilder buffer = new StringBuilder();
    private static long bufferDay;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
        new File(config.cachePath).mkdirs();
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        statusListener = listener;
    }

    /** Logs one line of the given type, with the time and the thread. */
    public static synchronized void w(String log, int type) {
        if (config == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long day = dayStart(now);
        if (day != bufferDay) {
            flush();
            bufferDay = day;
        }
        buffer.append(now).append('\t').append(type).append('\t').append(Thread.currentThread().getName())
                .append('\t').append(log).append('\n');
        if (debug) {
            Log.d("Logan", log);
        }
        if (buffer.length() > FLUSH_SIZE) {
            flush();
        }
    }

    /** Writes the buffered lines to their day's file. */
    public static synchronized void f() {
        flush();
    }

    private static void flush() {
        if (config == null || buffer.length() == 0) {
            return;
        }
        try (Writer out = new FileWriter(new File(config.path, String.valueOf(bufferDay)), true)) {
            out.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException e) {
            if (statusListener != null) {
                statusListener.loganProtocolStatus("clogan_write", -1);
            }
        }
    }

    /** The stored days ("yyyy-MM-dd") with their file sizes in bytes. */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        File[] files = config == null ? null : new File(config.path).listFiles();
        if (files != null) {
            SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
            for (File file : files) {
                try {
                    info.put(format.format(Long.parseLong(file.getName())), file.length());
                } catch (NumberFormatException ignored) {
                    // not a day file
                }
            }
        }
        return info;
    }

    /**
     * Flushes, then on a worker thread hands a copy of each given day's file (in the cache path,
     * named "<day millis>.log") to runnable; days without a file are skipped.
     */
    public static void s(final String[] dates, final SendLogRunnable runnable) {
        f();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
                for (String date : dates) {
                    try {
                        String day = String.valueOf(dayStart(format.parse(date).getTime()));
                        File copy;
                        synchronized (Logan.class) {
                            File file = new File(config.path, day);
                            if (!file.exists()) {
                                continue;
                            }
                            copy = new File(config.cachePath, day + ".log");
                            copyFile(file, copy);
                        }
                        runnable.sendLog(copy);
                    } catch (ParseException | IOException e) {
                        if (statusListener != null) {
                            statusListener.loganProtocolStatus("clogan_send", -1);
                        }
                    }
                }
            }
        });
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] bytes = new byte[8192];
            int n;
            while ((n = in.read(bytes)) > 0) {
                out.write(bytes, 0, n);
            }
        }
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
