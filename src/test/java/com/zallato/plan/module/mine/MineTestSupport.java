package com.zallato.plan.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;

import com.zallato.plan.pub.util.UserManager;
import com.zallato.stub.backend.BackendServer;
import com.zallato.stub.backend.HostOverride;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Shared steps of the mine tests: a fresh EventBus, logging in and opening the 我的 tab, a pull gesture. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    /** Drops the process singletons an earlier test left (HTTP executor, EventBus, cached user); starts the backend. */
    static BackendServer reset() {
        for (String name : new String[]{"com.calvitia.mobile.lib.network.client.OkHttpExecutor.instance",
                "org.greenrobot.eventbus.EventBus.defaultInstance"}) {
            try {
                int dot = name.lastIndexOf('.');
                Field f = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (backendUrl != null) {
            offline(false); // an earlier test failed while offline
        }
        UserManager.getInstance().clearUser();
        UserManager.getInstance().clearChannel();
        return AppTestSupport.backend();
    }

    /** Points the hosts at a closed port (requests fail to connect), or back at the backend stand-in. */
    static void offline(boolean off) {
        if (off) {
            backendUrl = System.getProperty(HostOverride.PROPERTY);
            System.setProperty(HostOverride.PROPERTY, "http://127.0.0.1:1");
        } else {
            System.setProperty(HostOverride.PROPERTY, backendUrl);
            backendUrl = null;
        }
    }

    private static String backendUrl;

    /** The next screen the app started (waiting for it), not created. */
    static Intent started() {
        AppTestSupport.waitFor("a started screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in, taps the 我的 tab and waits for its first data. */
    static MineFragment openMine(String user, String password) {
        FragmentActivity main = AppTestSupport.login(user, password);
        ((CommonTabLayout) main.findViewById(R.id.common_layout_tab)).getChildAt(3).performClick();
        String tag = MineFragment.class.getCanonicalName();
        AppTestSupport.waitFor("mine tab", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        TextView stayDown = mine.getView().findViewById(R.id.tv_stay_down);
        TextView pending = mine.getView().findViewById(R.id.tv_pending_storage);
        AppTestSupport.waitFor("badges", () -> stayDown.getText().length() > 0 && pending.getText().length() > 0);
        return mine;
    }

    /** The screen that the app started next (created), of the given type. */
    static <T extends Activity> T next(Class<T> type) {
        Activity next = AppTestSupport.nextStarted();
        if (next == null || next.getClass() != type) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return type.cast(next);
    }

    /** Drags down across the view's top half, as a finger pulling to refresh. */
    static void pull(View view) {
        ViewGroup group = (ViewGroup) view;
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            group.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** Lays the list out tall enough to bind every row, the load-more row included. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        AppTestSupport.idleFor(10);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The page fragment of the given type among a screen's fragments, the position-th one of them. */
    static <T extends Fragment> T page(FragmentActivity screen, Class<T> type, int position) {
        int n = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && n++ == position) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + position);
    }
}
