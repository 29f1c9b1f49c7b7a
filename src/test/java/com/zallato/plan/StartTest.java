/*
 * Robolectric tests of where the splash screen leads. fromSplash builds SplashActivity, advances
 * 600 ms of looper time, checks that the splash is finishing and returns the activity it started.
 * With no saved user, or a saved user whose channelList is empty, the result is LoginActivity. A
 * user saved by a real login leads to MainActivity, which then shows a TipDialog titled 更新.
 * updateDialogOf ties a shown dialog to a screen by comparing the base context of the dialog's
 * context.
 */
package com.zallato.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.plan.pub.widget.TipDialog;
import com.zallato.plan.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The splash opens login without a saved user, main (with its version check) with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void withoutSavedUserSplashOpensLogin() {
        assertEquals(LoginActivity.class, fromSplash().getClass());
    }

    @Test
    public void savedUserWithChannelsOpensMainWhichChecksTheVersion() {
        // The main screen from this login is finished, so only the one the splash starts is
        // checked.
        AppTestSupport.login("zhangsan", "pass123").finish();
        Activity main = fromSplash();
        assertEquals(MainActivity.class, main.getClass());
        // The stand-in offers version code 2; the app is code 1, so main's automatic check shows the update.
        AppTestSupport.waitFor("update dialog", () -> updateDialogOf(main) != null);
        // The title view reading 更新 is how the update dialog is told apart from other TipDialogs.
        assertEquals("更新", ((TextView) updateDialogOf(main).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void savedUserWithoutChannelsOpensLogin() {
        // Gson builds a user with only the name and an empty channel list, saved straight through
        // UserManager with no login.
        UserManager.getInstance().saveUser(new Gson().fromJson(
                "{\"username\":\"zhangsan\",\"channelList\":[]}", UserPoJo.class));
        assertEquals(LoginActivity.class, fromSplash().getClass());
    }

    private static Activity fromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper 600 ms so the splash's posted and delayed work runs before the
        // checks.
        AppTestSupport.idleFor(600);
        assertTrue(splash.isFinishing());
        return AppTestSupport.nextStarted();
    }

    /**
     * Returns the first showing TipDialog whose context wraps screen, or null, so a dialog from
     * another activity is ignored.
     */
    private static Dialog updateDialogOf(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipDialog && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return dialog;
            }
        }
        return null;
    }
}
