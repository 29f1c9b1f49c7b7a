/*
 * Checks the settings screen opened from 我的 as zhangsan: the version label, the cache size and its
 * clearing, the manual update check, and logout. openSettings first writes a 3000-byte file into
 * the cache directory and a "kept" entry into the default shared preferences. This gives the cache
 * test something to measure and then to see removed. The logout test goes offline only after
 * settle, so only the action under test fails.
 */
package com.zallato.plan.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cynetix.baselib.util.CacheUtil;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.module.mine.setting.SettingActivity;
import com.zallato.plan.pub.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 设置: version and cache size, clearing the cache behind a confirmation, the manual update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static SettingActivity openSettings() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            // 3000 / 1024 ≈ 2.93, which fits the "2.9" prefix checked in the cache test.
            out.write(new byte[3000]);
        }
        // commit writes synchronously, so the entry exists before the screen opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("kept", "1").commit();
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        MineTestSupport.clearStarted();
        // The settings entry is the right-hand toolbar button of 我的.
        mine.getView().findViewById(R.id.common_ll_toolbar_right).performClick();
        return MineTestSupport.next(SettingActivity.class);
    }

    private static String text(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndCacheAndClearsTheCacheOnlyWhenConfirmed() throws Exception {
        SettingActivity settings = openSettings();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("1.0", text(settings, R.id.tv_version));
        String size = text(settings, R.id.tv_cache);
        // The label must equal CacheUtil's own figure, computed after the file was written.
        assertEquals(CacheUtil.getCacheSize(app), size);
        assertTrue(size, size.startsWith("2.9"));

        settings.findViewById(R.id.rl_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否清除缓存？", ((TextView) confirm.findViewById(R.id.dialog_tip)).getText().toString());
        // Cancel must close the dialog and leave the cache file in place.
        confirm.findViewById(R.id.cancel_btn).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(new File(app.getCacheDir(), "cached.bin").exists());

        AppTestSupport.idleFor(10); // ButterKnife takes one click per frame
        settings.findViewById(R.id.rl_cache).performClick();
        // The same dialog object is shown again, so confirm is reused rather than looked up anew.
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.ok_btn).performClick();
        AppTestSupport.waitFor("cache cleared", () -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isShowing());
        // After confirming, the cache label is empty, the file is gone and the default preferences
        // no longer hold "kept".
        assertEquals("", text(settings, R.id.tv_cache));
        assertFalse(new File(app.getCacheDir(), "cached.bin").exists());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("kept"));
    }

    @Test
    public void manualVersionCheckOffersTheUpdate() throws Exception {
        SettingActivity settings = openSettings();
        // The last dialog before the click is kept, so the wait only accepts a different dialog
        // that also has a title view.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.rl_version).performClick();
        AppTestSupport.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("更新", ((TextView) offer.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void logoutSignsOutAndOpensLogin() throws Exception {
        SettingActivity settings = openSettings();
        AppTestSupport.settle(); // the loads on the way in would fail too
        // Offline only after settle, so the logout request is the one that fails.
        AppTestSupport.offline(true);
        settings.findViewById(R.id.btn_exit).performClick();
        AppTestSupport.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        AppTestSupport.offline(false);
        // A failed logout must leave the signed-in user in place.
        assertTrue("a failed logout keeps the user", UserManager.getInstance().getUser() != null);

        // Back online, the same button starts LoginActivity and clears the user.
        settings.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.started().getComponent().getClassName());
        assertNull(UserManager.getInstance().getUser());
    }
}
