package com.zallato.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.mobile.lib.network.client.NetworkClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.data.LineData;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.stub.backend.BackendServer;
import com.zallato.stub.backend.HostOverride;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app against the backend stand-in: starts the server, points the setting at it, drives screens. */
public final class AppTestSupport {
    private static BackendServer server;
    private static String backendUrl;

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in once per run and points the app's hosts at it. Also gives the emulated device
     * the Android ID that a real one has (the app reads it through Settings.System, which Robolectric keeps empty).
     */
    public static synchronized BackendServer backend() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        if (server == null) {
            server = new BackendServer();
            try {
                backendUrl = "http://127.0.0.1:" + server.start(0);
                System.setProperty(HostOverride.PROPERTY, backendUrl);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /**
     * Call in each app test's @Before. Drops what an earlier test left in process-wide static state: the HTTP executor
     * (holding the earlier Application and OkHttp client; set up again as BaseApplication does), the default EventBus,
     * the cached user and channel, the log uploader; re-enables ButterKnife's click debounce (a test that ends right
     * after a click leaves its static flag off, as the main-looper task that turns it back on is dropped, and every
     * later @OnClick is then ignored); points the hosts back at the backend stand-in, which it starts once.
     */
    public static BackendServer reset() {
        BackendServer backend = backend();
        offline(false);
        // An earlier test's calls would answer into this one, and what their replies send next would go out without
        // its session (401, a logout): cancel them, run what they post, then drop the toasts and starts that left.
        OkHttpClient earlier = client();
        if (earlier != null) {
            earlier.dispatcher().cancelAll();
            settle();
            ShadowToast.reset();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        setStatic("com.calvitia.mobile.lib.network.client.OkHttpExecutor", "instance", null);
        setStatic(EventBus.class.getName(), "defaultInstance", null);
        setStatic("com.zallato.plan.pub.util.OssLogUploader", "instance", null);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        NetworkClient.getInstance().init(RuntimeEnvironment.getApplication(), true);
        NetworkClient.getInstance().setTimeouts(30 * 1000L, 30 * 1000L);
        UserManager.getInstance().clearUser();
        UserManager.getInstance().clearChannel();
        return backend;
    }

    private static void setStatic(String type, String name, Object value) {
        try {
            Field f = Class.forName(type).getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's HTTP client, or null while none is set up. */
    private static OkHttpClient client() {
        try {
            Class<?> type = Class.forName("com.calvitia.mobile.lib.network.client.OkHttpExecutor");
            Field instance = type.getDeclaredField("instance");
            Field client = type.getDeclaredField("client");
            instance.setAccessible(true);
            client.setAccessible(true);
            Object executor = instance.get(null);
            return executor == null ? null : (OkHttpClient) client.get(executor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request is queued or running and the main looper has handled every reply. */
    public static void settle() {
        waitFor("requests in flight", () -> {
            OkHttpClient client = client();
            // A reply is posted to the main looper before its call counts as finished.
            return (client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0)
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Points the hosts at a closed port (requests fail to connect), or back at the backend stand-in. */
    public static void offline(boolean off) {
        System.setProperty(HostOverride.PROPERTY, off ? "http://127.0.0.1:1" : backendUrl);
    }

    /** Runs the main looper (network replies arrive there from OkHttp's threads) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed main-thread work (e.g. the splash's 500 ms) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next started intent that names a screen (system intents, e.g. permission requests, are passed over), or null. */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The next screen of the app's own that it started (waiting for it), without creating it. */
    public static Intent started() {
        Intent[] found = new Intent[1];
        waitFor("a started screen", () -> (found[0] = nextIntent()) != null);
        return found[0];
    }

    /** The next activity that the app started, created and resumed, or null when none was started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextStarted() {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launch mode the manifest declares for a screen (Robolectric keeps no task stack to show it). */
    public static int launchMode(Class<? extends Activity> screen) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen and returns the screen it opens (main). */
    public static <T extends Activity> T login(String user, String password) {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_username)).setText(user);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);
        return nextStarted();
    }

    /** Taps the main screen's tab at position (0 采货 … 3 我的) and returns the tab's fragment once it is added. */
    public static <T extends Fragment> T tab(FragmentActivity main, int position, Class<T> type) {
        ((CommonTabLayout) main.findViewById(R.id.common_layout_tab)).getChildAt(position).performClick();
        String tag = type.getCanonicalName();
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Lays the list out at the given height (a short viewport shows which row a move put on top). */
    public static void fit(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, height);
    }

    /** Lays the list out tall enough to bind every row (the load-more row included) and runs what binding posted. */
    public static void layOut(RecyclerView list) {
        fit(list, 20000);
        idleFor(10);
    }

    /** Lays the list out tall enough for every row and returns row position's view. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        fit(list, 20000); // again: what binding posted may have changed the rows
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of a list with a BaseQuickAdapter. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> data(View list) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /**
     * Entries of a line chart's first series, or 0 while it has no data or only its placeholder (one point in an
     * unnamed series, shown until the loaded lines, built on a background thread, arrive on the main looper).
     */
    public static int entries(AppLineChart chart) {
        LineData d = chart == null ? null : chart.getData();
        return d == null || d.getDataSetCount() == 0 || "".equals(d.getDataSetByIndex(0).getLabel())
                ? 0 : d.getDataSetByIndex(0).getEntryCount();
    }

    /** The day plusDays from today (the stand-in's today is the real date) in the given pattern. */
    public static String day(int plusDays, String pattern) {
        return LocalDate.now().plusDays(plusDays).format(DateTimeFormatter.ofPattern(pattern));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag of 300 px down from near the top, then release. */
    public static void pull(View refresh) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {20, 60, 120, 200, 320};
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    /** The texts that a screen shows, one per visible text view, in layout order. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
