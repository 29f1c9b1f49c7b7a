/*
 * Robolectric tests of the main screen after a login. Each click on a tab in the tab strip must
 * leave exactly one unhidden fragment in the common fragment container. That fragment must be of
 * the expected class, and its rendered text must in time contain a match for that tab's pattern.
 * The back key must toast on the first press and toast again after a pause of more than two
 * seconds. A quick second press must finish the activity. AppTestSupport.reset runs before every
 * test.
 */
package com.zallato.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zallato.plan.module.category.CategoryFragment;
import com.zallato.plan.module.cloud.home.CloudFragment;
import com.zallato.plan.module.data.home.DataFragment;
import com.zallato.plan.module.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Pattern;

/** The main screen's four tabs and its back handling. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void eachTabShowsItsFragmentLoadedFromTheStandIn() {
        MainActivity main = AppTestSupport.login("zhangsan", "pass123");
        ViewGroup strip = main.findViewById(R.id.common_layout_tab);
        // fragments and loaded are parallel arrays indexed by tab position: tab i must show
        // fragments[i] and its text must contain a match for the regular expression loaded[i].
        Class<?>[] fragments = {CloudFragment.class, CategoryFragment.class, DataFragment.class, MineFragment.class};
        // From the stand-in: a product of the dashboard, a top category, the data's date, the week's sales deviation.
        String[] loaded = {"每日坚果", "坚果炒货", AppTestSupport.day(0, "yyyy-MM-dd"), "[-+]?\\d+\\.\\d\\d%"};
        for (int i = 0; i < fragments.length; i++) {
            strip.getChildAt(i).performClick();
            // Idling the main looper runs the work the click posted, so the switch has taken
            // effect before visible looks for the shown fragment.
            shadowOf(Looper.getMainLooper()).idle();
            final Fragment shown = visible(main);
            assertEquals(fragments[i], shown.getClass());
            // Copied to a final local so the lambda can capture it; the loop index i cannot be
            // captured.
            final String expected = loaded[i];
            try {
                // Each entry is compiled as a regex and searched with find, so plain strings match
                // as substrings and the last entry matches any signed percentage with two
                // decimals, such as -3.25%.
                AppTestSupport.waitFor(expected, () -> Pattern.compile(expected).matcher(shows(shown)).find());
            } catch (AssertionError e) {
                // Rethrown with the rendered text appended, so a failed wait shows what the
                // fragment actually displayed.
                throw new AssertionError(e.getMessage() + " in\n" + shows(shown));
            }
        }
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = AppTestSupport.login("zhangsan", "pass123");
        // Counted first so the later check measures only the toasts this test's presses add.
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A press more than 2 s after the last one toasts again instead of exiting (the app reads the wall clock).
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.onBackPressed();
        // Two toasts more than at the start, one per press so far, so the press after the pause
        // counted as a first press again.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // This press follows the previous one at once, well inside two seconds, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** What the fragment shows, laid out tall enough for every list row. */
    private static String shows(Fragment fragment) {
        View view = fragment.getView();
        // EXACTLY specs force this size whatever the layout params ask for. The layout call then
        // places the children so describe can read them. Every call repeats both steps, so text
        // that arrived since the last poll is picked up.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 20000);
        return AppTestSupport.describe(view);
    }

    /**
     * Returns the one fragment in the common container that is not hidden, or null if there is
     * none. assertEquals fails if a second unhidden fragment turns up, so a tab switch must hide
     * the previous fragment.
     */
    private static Fragment visible(MainActivity main) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.common_fragment_container && !f.isHidden()) {
                assertEquals("one fragment shown", null, found);
                found = f;
            }
        }
        return found;
    }
}
