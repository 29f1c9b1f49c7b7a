/*
 * Callback reporting a version check outcome: success, whether a newer version exists, the result
 * and any error message.
 */
package com.zallato.plan.pub.update;

import com.zallato.plan.pub.bean.IVersionCheckRst;

public interface VersionCheckListener {
    void onVersionChecked(boolean success, boolean hasNewVersion, IVersionCheckRst rst, String message);
}
