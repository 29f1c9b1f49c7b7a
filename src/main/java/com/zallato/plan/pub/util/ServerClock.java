/*
 * Keeps a software clock that starts at device time and adds 1000 ms on each tick of its own
 * Timer. setCurrentTime resets the clock to a given Date, and later ticks count on from there. The
 * single instance is created lazily under getInstance's lock.
 */
package com.zallato.plan.pub.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ServerClock extends TimerTask {

    private static ServerClock instance;

    private Timer timer;
    private long baseTime;
    private long currentTime;
    private SimpleDateFormat formatter;

    private ServerClock() {
        formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        baseTime = System.currentTimeMillis();
        currentTime = baseTime;
        timer = new Timer();
        // The instance is itself the TimerTask: it first ticks after 1 s, then 1 s after each
        // previous run finishes, on the Timer's thread.
        timer.schedule(this, 1000, 1000);
    }

    @Override
    public void run() {
        tick();
    }

    public static synchronized ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    private synchronized void tick() {
        // tick and setCurrentTime lock the same object, so a reset and an increment never
        // interleave.
        currentTime += 1000;
    }

    public synchronized void setCurrentTime(Date date) {
        if (date != null) {
            try {
                currentTime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
