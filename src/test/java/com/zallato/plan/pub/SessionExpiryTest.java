/*
 * Signs in as zhangsan, then makes a later request fail with an expired session in one of two
 * ways. One way ends the session on the server through LogoutRequest. The other switches to the
 * failing backend, which answers errCode user#20000. expectLogout then opens one-click ordering
 * and expects that screen and main to finish, the user to be gone and login to be started. The
 * first test also checks that the channel, the cookies in memory and on disk, and the push alias
 * and tags preferences are cleared.
 */
package com.zallato.plan.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.util.CookieStore;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.module.cloud.batchOrder.OneClickOrderActivity;
import com.zallato.plan.pub.http.impl.LogoutRequest;
import com.zallato.plan.pub.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request answered 401 (or errCode 20000) logs out locally, closes every screen but login and opens login. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void unauthorizedAnswerLogsOutAndOpensLogin() {
        FragmentActivity main = AppTestSupport.login("zhangsan", "pass123");
        AppTestSupport.settle(); // main's user-info reply, if it came after the logout, would save the user and alias again
        // The alias is present after login, so its absence later shows the logout removed it.
        assertTrue(pushSettings().contains("alias"));
        // A one-element array lets the anonymous callback set a flag that the lambda below reads;
        // a captured local must be effectively final.
        boolean[] ended = {false};
        new LogoutRequest().enqueue(new ResultCallback<Void>() { // the server forgets the session
            @Override
            public void onSuccess(Void data, String message) {
                ended[0] = true;
            }

            @Override
            public void onError(int code, boolean serverError, String message) {
                // Any error fails the test, because the server logout must succeed for the next
                // request to be refused.
                throw new AssertionError(message);
            }
        });
        AppTestSupport.waitFor("server logout", () -> ended[0]);
        // Ending the session on the server does not close main by itself; only the next failed
        // request does.
        assertFalse(main.isFinishing());

        expectLogout(main);
        assertNull(UserManager.getInstance().getChannel());
        assertTrue(CookieStore.getMemoryCookies().isEmpty());
        assertTrue(CookieStore.loadCookies(main).isEmpty());
        assertFalse(pushSettings().contains("alias"));
        assertFalse(pushSettings().contains("tags"));
    }

    @Test
    public void sessionExpiredErrorCodeLogsOutToo() {
        FragmentActivity main = AppTestSupport.login("zhangsan", "pass123");
        AppTestSupport.settle();
        // Every request except the version check now answers errCode user#20000 with HTTP 200.
        AppWideSupport.useFailingBackend();
        expectLogout(main);
    }

    /** Opens one-click ordering (it loads at once) and expects its failed request to log out. */
    private static void expectLogout(FragmentActivity main) {
        OneClickOrderActivity order = Robolectric.buildActivity(OneClickOrderActivity.class,
                new Intent(main, OneClickOrderActivity.class)).setup().get();
        // The order screen finishing is the sign that the logout ran.
        AppTestSupport.waitFor("logout", order::isFinishing);
        assertTrue(main.isFinishing());
        assertNull(UserManager.getInstance().getUser());
        // started skips other intents and fails if no LoginActivity intent was started.
        AppWideSupport.started(LoginActivity.class);
        // Each failed request starts login: its single-task launch mode keeps one login screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, AppTestSupport.launchMode(LoginActivity.class));
    }

    private static SharedPreferences pushSettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}
