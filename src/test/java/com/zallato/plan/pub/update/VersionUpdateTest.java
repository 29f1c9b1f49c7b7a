/*
 * Checks the version check at login, at main start and from settings by the dialogs and toasts it
 * shows. Before a check runs, the installed version code is changed in place through the package
 * manager's shadow. Code 0 brings a forced offer, code 2 leaves nothing newer, and leaving the
 * code as it is brings an optional offer. awaitDialog and showing find a showing dialog of a given
 * type that is not in a before-list, so dialogs from earlier screens do not count. An accepted
 * update downloads in DownloadDialog and installs through a content URI of the app's provider.
 */
package com.zallato.plan.pub.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.module.mine.MineFragment;
import com.zallato.plan.module.mine.setting.SettingActivity;
import com.zallato.plan.pub.AppWideSupport;
import com.zallato.plan.pub.widget.DownloadDialog;
import com.zallato.plan.pub.widget.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The version check (stand-in offers code 2, forced below code 1): update dialog, download, install. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void loginOffersUpdateThenDownloadsAndInstallsThroughFileProvider() throws Exception {
        // Building the login screen alone runs the automatic check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TipDialog tip = awaitDialog(TipDialog.class, new ArrayList<>());
        // The optional offer can be cancelled: its cancel button is visible and the dialog is
        // cancelable.
        assertEquals(View.VISIBLE, tip.findViewById(R.id.cancel_btn).getVisibility());
        assertTrue(shadowOf(tip).isCancelable());

        tip.findViewById(R.id.ok_btn).performClick();
        assertFalse(tip.isShowing());
        DownloadDialog download = awaitDialog(DownloadDialog.class, new ArrayList<>());
        View ok = download.findViewById(R.id.ok_btn);
        // The download dialog's ok button turns on when the download ends; until then there is no
        // cancel button and the dialog cannot be dismissed.
        AppTestSupport.waitFor("download", ok::isEnabled);
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.pb_download)).getProgress());
        assertEquals(View.GONE, download.findViewById(R.id.cancel_btn).getVisibility());
        assertFalse(shadowOf(download).isCancelable());

        // Ok starts an ACTION_VIEW for the apk MIME type, whose content URI names the downloaded
        // file as its last segment.
        ok.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.zallato.plan.provider", uri.getAuthority());
        File apk = download.getCurSuccessDownloadRst();
        assertEquals(apk.getName(), uri.getLastPathSegment());
        String text = new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
        // The downloaded bytes must be the backend's package body for version 1.1.
        assertTrue(text, text.startsWith("STAND-IN APK plan-1.1.apk version 1.1"));
    }

    @Test
    public void forcedUpdateAtMainStartCannotBeDismissed() {
        // Set before login, so the check at main start sees code 0.
        setVersionCode(0);
        FragmentActivity main = AppTestSupport.login("zhangsan", "pass123");
        // Dialogs shown during login are snapshotted so the login screen's own offer does not
        // count.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("checkUpdate", true)).setup();
        TipDialog tip = awaitDialog(TipDialog.class, before);
        // A forced offer has no cancel button and cannot be cancelled.
        assertEquals(View.GONE, tip.findViewById(R.id.cancel_btn).getVisibility());
        assertFalse(shadowOf(tip).isCancelable());
    }

    @Test
    public void noNewerVersionIsSilentWhenAutomaticAndToastedWhenManual() {
        // With code 2 nothing is newer, so the manual check can only toast.
        setVersionCode(2);
        SettingActivity setting = openSetting();
        setting.findViewById(R.id.rl_version).performClick();
        AppTestSupport.waitFor("toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Exactly one toast shows that the automatic check at login showed none.
        assertEquals(1, ShadowToast.shownToastCount()); // the login screen's check stayed silent
        assertFalse(anyShowing(TipDialog.class));
    }

    @Test
    public void failedCheckIsSilentWhenAutomaticAndToastedWhenManual() {
        SettingActivity setting = openSetting();
        AppTestSupport.settle(); // the loads on the way in would fail too
        // The failing backend answers the version check with HTTP 500.
        AppWideSupport.useFailingBackend();
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        // A fresh login screen runs an automatic check against the failing backend, and that check
        // must stay silent.
        Robolectric.buildActivity(LoginActivity.class).setup();
        setting.findViewById(R.id.rl_version).performClick();
        AppTestSupport.waitFor("toast", () -> ShadowToast.shownToastCount() > 0);
        // The single toast comes from the manual check only.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(showing(TipDialog.class, before));
    }

    /** Logs in, opens 我的 and its settings button. */
    private static SettingActivity openSetting() {
        FragmentActivity main = AppTestSupport.login("zhangsan", "pass123");
        // Tab index 3 holds MineFragment; its right-hand toolbar button opens settings.
        AppTestSupport.tab(main, 3, MineFragment.class).getView().findViewById(R.id.common_ll_toolbar_right).performClick();
        return AppWideSupport.started(SettingActivity.class);
    }

    private static void setVersionCode(int code) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The package info is changed in place, so this must run before the check it is meant for.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = code;
    }

    /** Waits for a dialog of the type, not among those shown before, to show. */
    private static <T extends Dialog> T awaitDialog(Class<T> type, List<Dialog> before) {
        AppTestSupport.waitFor(type.getSimpleName(), () -> showing(type, before) != null);
        // The lookup is repeated to return the dialog the wait found.
        return showing(type, before);
    }

    private static <T extends Dialog> T showing(Class<T> type, List<Dialog> before) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shadow's list keeps every dialog ever shown, so isShowing and the before-list
            // filter out dismissed and earlier ones.
            if (type.isInstance(d) && d.isShowing() && !before.contains(d)) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static boolean anyShowing(Class<? extends Dialog> type) {
        // With an empty before-list, any showing dialog of the type counts.
        return showing(type, new ArrayList<>()) != null;
    }
}
