/*
 * Callbacks the settings screen receives: the inherited version check result plus the logout
 * outcome.
 */
package com.zallato.plan.module.mine.setting;

import com.zallato.plan.pub.update.VersionCheckView;

public interface SettingView extends VersionCheckView {

    void onLogoutResult(boolean success, String message);
}
