package com.zallato.plan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: BaseApplication, then SplashActivity, with the backend stand-in running
 * and the setting pointing at it. Prints what each screen shows. With -Dlogin=user:password it also logs in.
 * Run: mvn -B test -Dtest=AppStart [-Dlogin=zhangsan:pass123]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppTestSupport.backend();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        AppTestSupport.idleFor(600);
        screen = AppTestSupport.nextStarted();
        show(screen);
        assertEquals(LoginActivity.class, screen.getClass());
        String login = System.getProperty("login");
        if (login != null && login.contains(":")) {
            screen.finish();
            String[] parts = login.split(":", 2);
            screen = AppTestSupport.login(parts[0], parts[1]);
            AppTestSupport.idleFor(1000);
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(AppTestSupport.describe(screen.getWindow().getDecorView()));
    }
}
