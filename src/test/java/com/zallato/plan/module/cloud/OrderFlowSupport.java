package com.zallato.plan.module.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.mobile.lib.network.client.NetworkClient;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.pub.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the one-click order, cart and category tests. */
public final class OrderFlowSupport {
    private OrderFlowSupport() {
    }

    /**
     * Drops the process singletons a previous test left (the HTTP executor, which holds the first test's Application
     * and OkHttp client; EventBus; the cached user), sets the executor up again as BaseApplication does, and starts the backend.
     * Also re-enables ButterKnife's click debounce: a test that ends right after a click leaves its static flag off (the
     * main-looper task that turns it back on is dropped), and every later @OnClick is then ignored.
     */
    public static void reset() {
        clearStatic("com.calvitia.mobile.lib.network.client.OkHttpExecutor", "instance");
        NetworkClient.getInstance().init(RuntimeEnvironment.getApplication(), true);
        NetworkClient.getInstance().dispatchProgress(30 * 1000L, 30 * 1000L);
        clearStatic(EventBus.class.getName(), "defaultInstance");
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserManager.getInstance().clearUser();
        UserManager.getInstance().clearChannel();
        AppTestSupport.backend();
    }

    private static void clearStatic(String type, String name) {
        try {
            Field f = Class.forName(type).getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of a tab row's children (a design TabLayout's or a flyco strip's), in order. */
    public static List<String> titles(ViewGroup strip) {
        List<String> out = new ArrayList<>();
        if (strip instanceof android.support.design.widget.TabLayout) {
            android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) strip;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                out.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
        } else {
            for (int i = 0; i < strip.getChildCount(); i++) {
                out.add(AppTestSupport.describe(strip.getChildAt(i)).trim());
            }
        }
        return out;
    }

    /** Lays the list out tall enough for every row and returns row position's view. */
    public static View row(RecyclerView list, int position) {
        fit(list, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out at the given height (a short viewport shows which row a move put on top). */
    public static void fit(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, height);
    }

    /** The view of tab i of a design TabLayout (what a user taps). */
    public static View tab(android.support.design.widget.TabLayout tabs, int i) {
        return tabs.getTabAt(i).view;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
