// Stand-in for Logan (com.dianping.logan.SendLogRunnable).
package com.dianping.logan;

import java.io.File;

/** Receives, off the main thread, a copy of one day's log file to upload. */
public abstract class SendLogRunnable {
    public abstract void sendLog(File logFile);
}
