package com.zallato.plan.pub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.sun.net.httpserver.HttpServer;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.stub.backend.HostOverride;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Shared steps of the app-wide job tests: fresh process singletons, tabs, a backend that answers with errors. */
public final class AppWideSupport {
    private static HttpServer failing;
    private static String backendBase;

    private AppWideSupport() {
    }

    /** Drops the singletons an earlier test left (HTTP executor, EventBus, cached user) and starts the backend. */
    public static void reset() {
        clearStatic("com.calvitia.mobile.lib.network.client.OkHttpExecutor", "instance");
        clearStatic(EventBus.class.getName(), "defaultInstance");
        clearStatic("com.zallato.plan.pub.util.OssLogUploader", "instance");
        UserManager.getInstance().clearUser();
        UserManager.getInstance().clearChannel();
        AppTestSupport.backend();
    }

    /** Points the app's hosts back at the backend stand-in (after useFailingBackend). */
    public static void useBackend() {
        if (backendBase != null) {
            System.setProperty(HostOverride.PROPERTY, backendBase);
        }
    }

    /**
     * Points the app's hosts at a server whose version check fails with HTTP 500 and whose other
     * requests answer errCode 20000 (session expired). Undo with useBackend().
     */
    public static synchronized void useFailingBackend() {
        if (failing == null) {
            try {
                failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            failing.createContext("/", ex -> {
                boolean version = ex.getRequestURI().getPath().endsWith("/app/update");
                byte[] out = (version ? "down" : "{\"success\":false,\"errCode\":\"user#20000\",\"errMsg\":\"登录已过期\"}")
                        .getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(version ? 500 : 200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            });
            failing.start();
        }
        AppTestSupport.backend();
        backendBase = System.getProperty(HostOverride.PROPERTY);
        System.setProperty(HostOverride.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
    }

    /** Creates the next started screen of the given type, skipping other intents (e.g. permission requests). */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError(type.getSimpleName() + " was not started");
            }
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the main screen's tab at position (0 采货 … 3 我的) and returns the view of the tab's fragment. */
    public static View tab(FragmentActivity main, int position, Class<? extends Fragment> type) {
        ((CommonTabLayout) main.findViewById(R.id.common_layout_tab)).getChildAt(position).performClick();
        String tag = type.getCanonicalName();
        AppTestSupport.waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void clearStatic(String type, String name) {
        try {
            java.lang.reflect.Field f = Class.forName(type).getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
