package com.zallato.plan.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the mine tests: logging in and opening the 我的 tab, started screens, pages. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in, taps the 我的 tab and waits for its first data. */
    static MineFragment openMine(String user, String password) {
        MineFragment mine = AppTestSupport.tab(AppTestSupport.login(user, password), 3, MineFragment.class);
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
