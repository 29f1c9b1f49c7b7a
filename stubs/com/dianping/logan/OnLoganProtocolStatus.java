// Stand-in for Logan (com.dianping.logan.OnLoganProtocolStatus).
package com.dianping.logan;

/** Told when a Logan operation (cmd) fails, with an error code. */
public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
