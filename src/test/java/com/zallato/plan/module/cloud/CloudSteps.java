package com.zallato.plan.module.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.module.cloud.home.CloudChildFragment;
import com.zallato.plan.module.cloud.home.CloudFragment;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.stub.backend.HostOverride;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Steps shared by the 采货 home, list, search and detail tests. */
final class CloudSteps {
    private CloudSteps() {
    }

    /** Drops the process singletons a previous test left (HTTP executor, EventBus, cached user), starts the backend. */
    static void reset() {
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
        UserManager.getInstance().clearUser();
        UserManager.getInstance().clearChannel();
        AppTestSupport.backend();
    }

    /** Logs in as zhangsan and returns the 采货 tab the main screen opens on, once its tiles are loaded. */
    static CloudFragment home() {
        FragmentActivity main = AppTestSupport.login("zhangsan", "pass123");
        CloudFragment home = (CloudFragment) find(main.getSupportFragmentManager().getFragments(), CloudFragment.class);
        RecyclerView tiles = home.getView().findViewById(com.zallato.plan.R.id.recycler_view_cloud_data);
        AppTestSupport.waitFor("dashboard", () -> tiles.getAdapter().getItemCount() > 0);
        return home;
    }

    static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static CloudChildFragment child(CloudFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof CloudChildFragment && f.getArguments().getInt("type") == type) {
                return (CloudChildFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(com.zallato.plan.R.id.common_recycler_view);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Lays the list out tall enough for every row (which also binds the load-more row) and returns row position's view. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        AppTestSupport.idleFor(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen of the app's own that it started (waiting for it), without creating it. */
    static Intent started() {
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor("a started screen", () -> (found[0] = nextOwn()) != null);
        return found[0];
    }

    /** The next started intent that names a screen (system intents, e.g. permission requests, are passed over). */
    static Intent nextOwn() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static String startedName() {
        return started().getComponent().getClassName();
    }

    private static String backendUrl;

    /** Points the hosts at a closed port (requests fail to connect), or back at the backend stand-in. */
    static void offline(boolean off) {
        if (off) {
            backendUrl = System.getProperty(HostOverride.PROPERTY);
            System.setProperty(HostOverride.PROPERTY, "http://127.0.0.1:1");
        } else {
            System.setProperty(HostOverride.PROPERTY, backendUrl);
        }
    }
}
