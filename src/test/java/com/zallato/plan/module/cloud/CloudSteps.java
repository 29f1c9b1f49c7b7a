/*
 * Static helpers shared by the 采货 tests. home() logs in and returns the home CloudFragment once
 * its dashboard adapter has items. find and child locate fragments by class or by the "type"
 * argument, and throw an AssertionError when none matches. list returns a fragment's common
 * RecyclerView, and startedName gives the class name of the activity started last.
 */
package com.zallato.plan.module.cloud;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.module.cloud.home.CloudChildFragment;
import com.zallato.plan.module.cloud.home.CloudFragment;

import java.util.List;

/** Steps shared by the 采货 home, list, search and detail tests. */
final class CloudSteps {
    private CloudSteps() {
    }

    /** Logs in as zhangsan and returns the 采货 tab the main screen opens on, once its tiles are loaded. */
    static CloudFragment home() {
        FragmentActivity main = AppTestSupport.login("zhangsan", "pass123");
        // The main activity's support fragments are searched by class.
        CloudFragment home = (CloudFragment) find(main.getSupportFragmentManager().getFragments(), CloudFragment.class);
        RecyclerView tiles = home.getView().findViewById(com.zallato.plan.R.id.recycler_view_cloud_data);
        // The tiles load asynchronously, and callers rely on them being present.
        AppTestSupport.waitFor("dashboard", () -> tiles.getAdapter().getItemCount() > 0);
        return home;
    }

    static Fragment find(List<Fragment> fragments, Class<?> type) {
        // This returns the first match in the manager's order.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static CloudChildFragment child(CloudFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Tabs are told apart by their "type" argument, not by their position.
            if (f instanceof CloudChildFragment && f.getArguments().getInt("type") == type) {
                return (CloudChildFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static RecyclerView list(Fragment f) {
        // Each list fragment uses the same shared recycler view id.
        return f.getView().findViewById(com.zallato.plan.R.id.common_recycler_view);
    }

    static String startedName() {
        return AppTestSupport.started().getComponent().getClassName();
    }
}
