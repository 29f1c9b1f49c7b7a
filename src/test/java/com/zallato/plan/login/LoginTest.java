/*
 * Robolectric tests of LoginActivity. A good login saves the user under SP_USER and keeps or
 * replaces the channel under SP_CHANNEL. It also writes an alias and tags to the jpush_stand_in
 * preferences, opens MainActivity with four tabs and prefills the name on a later login screen.
 * Empty fields, no network and a wrong password each end in a toast. enter fills both fields and
 * clicks the button. loading reads BaseActivity's private loadingDialog by reflection to tell
 * whether a request was sent.
 */
package com.zallato.plan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.ui.BaseActivity;
import com.google.gson.Gson;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Logging in, its checks, and what a good login saves. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set again in each setUp after reset; used to read the app's shared preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void goodLoginSavesUserKeepsChannelSetsPushAndOpensMain() {
        // Saved before the login so the test can see whether the login keeps an earlier channel
        // choice.
        saveChannel("CH02");
        Activity main = AppTestSupport.login("lisi", "pass456");

        assertEquals(MainActivity.class, main.getClass());
        assertEquals("lisi", PrefsUtil.getObject(app, "SP_USER", UserPoJo.class).getUsername());
        // CH02 is still in lisi's list (CH01, CH02), so the saved choice stays.
        assertEquals("CH02", PrefsUtil.getObject(app, "SP_CHANNEL", UserPoJo.Channel.class).getChannelNo());
        // lisi gets alias A1002 and the single tag CH01, which differs from the kept channel CH02.
        SharedPreferences push = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        assertEquals("A1002", push.getString("alias", null));
        assertEquals(Collections.singleton("CH01"), push.getStringSet("tags", null));
        assertEquals(Arrays.asList("采货", "品类", "数据", "我的"), tabs(main));

        // A login screen built after the login shows lisi in the name field, so the last user name
        // carries over.
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("lisi", text(later, R.id.et_username));
    }

    @Test
    public void savedChannelMissingFromListFallsBackToFirstAndAdminIsTaggedAdmin() {
        // CH09 is not among admin's channels, so the login replaces it with the first channel,
        // CH01.
        saveChannel("CH09");
        AppTestSupport.login("admin", "admin123");

        assertEquals("CH01", PrefsUtil.getObject(app, "SP_CHANNEL", UserPoJo.Channel.class).getChannelNo());
        assertEquals(Collections.singleton("admin"),
                app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getStringSet("tags", null));
    }

    @Test
    public void emptyNameOrPasswordToastsAndSendsNothing() {
        LoginActivity login = enter("", "pass123");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // A null loadingDialog means the screen never began the request.
        assertNull(loading(login));

        // A new LoginActivity is built for each call, so this check does not depend on the first
        // one.
        login = enter("zhangsan", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(loading(login));
    }

    @Test
    public void withoutNetworkToastsAndSendsNothing() {
        // Clearing the active network makes the connectivity check fail before anything is sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = enter("zhangsan", "pass123");
        assertEquals(app.getString(R.string.common_tip_network_no), ShadowToast.getTextOfLatestToast());
        assertNull(loading(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNothing() {
        LoginActivity login = enter("zhangsan", "wrong");
        // The toast comes with the reply, so the test polls for it instead of checking once.
        AppTestSupport.waitFor("error toast", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The failed login leaves no user saved.
        assertNull(UserManager.getInstance().getUser());
    }

    private LoginActivity enter(String name, String password) {
        // setup drives the activity through create, start and resume, so its views are bound and
        // can be clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_username)).setText(name);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // ButterKnife's click guard re-enables clicks through a posted task; let it run for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static void saveChannel(String channelNo) {
        // Only channelNo is set in the JSON; every other Channel field keeps Gson's default of
        // null or zero.
        UserManager.getInstance().saveChannel(
                new Gson().fromJson("{\"channelNo\":\"" + channelNo + "\"}", UserPoJo.Channel.class));
    }

    /** The loading dialog, which the screen creates only when it sends the login request. */
    private static Object loading(BaseActivity<?> screen) {
        try {
            // The field is declared on BaseActivity, so it is looked up on that class;
            // getDeclaredField does not search a subclass's inherited fields.
            Field f = BaseActivity.class.getDeclaredField("loadingDialog");
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A failed lookup or read fails the test instead of reading as no dialog.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads each child of the main tab strip as text, trimmed, in strip order.
     */
    private static List<String> tabs(Activity main) {
        ViewGroup strip = main.findViewById(R.id.common_layout_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(AppTestSupport.describe(strip.getChildAt(i)).trim());
        }
        return titles;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
