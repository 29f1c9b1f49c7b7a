/*
 * Drives the sale-target screen, opened from the 我的 tab as user lisi, and checks it only through
 * its views: the toolbar's channel name, the repository tabs, the first tab's paged target list,
 * the week/month switch with its picker, the search entry and the offline error view. The helpers
 * chain together. open waits for the tab bar. list takes the recycler view of the first
 * TargetFragment page. rows reads that list's adapter data, so each check re-reads the current
 * rows rather than a saved copy.
 */
package com.zallato.plan.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.TargetPoJo;
import com.zallato.plan.module.mine.target.SaleTargetActivity;
import com.zallato.plan.module.mine.target.home.TargetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 销售目标: the sale-channel popup, week or month and the picker, one tab per repository with paged targets, the search. */
@RunWith(RobolectricTestRunner.class)
public class SaleTargetActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static SaleTargetActivity open() {
        // Intents started while logging in are cleared, so the next SaleTargetActivity read below
        // is the one this click starts.
        MineFragment mine = MineTestSupport.openMine("lisi", "pass456");
        MineTestSupport.clearStarted();
        mine.getView().findViewById(R.id.rl_sale_target).performClick();
        SaleTargetActivity screen = MineTestSupport.next(SaleTargetActivity.class);
        // The screen counts as open only when the tab bar is shown and holds exactly two children,
        // one per repository (上海仓 and 杭州仓 in the first test).
        AppTestSupport.waitFor("tabs", () -> ((View) screen.findViewById(R.id.layout_tab)).isShown()
                && ((android.view.ViewGroup) screen.findViewById(R.id.layout_tab)).getChildCount() == 2);
        return screen;
    }

    private static RecyclerView list(SaleTargetActivity screen) {
        // Page index 0 is the first repository tab; every list check in this class reads this
        // fragment's recycler view.
        return MineTestSupport.page(screen, TargetFragment.class, 0).getView().findViewById(R.id.common_recycler_view);
    }

    private static List<TargetPoJo> rows(SaleTargetActivity screen) {
        return AppTestSupport.data(list(screen));
    }

    @Test
    public void channelPopupAndPeriodReloadThePagedTargets() {
        SaleTargetActivity screen = open();
        TextView channel = screen.findViewById(R.id.tv_toolbar_right);
        assertEquals("华东渠道", channel.getText().toString());
        assertEquals("  上海仓\n  杭州仓\n", AppTestSupport.describe(screen.findViewById(R.id.layout_tab)));
        AppTestSupport.waitFor("first page", () -> rows(screen).size() == 10);
        // The week figure is kept so the month reload can be told apart by a different first
        // number.
        String weekTarget = rows(screen).get(0).getNum();
        assertNotEquals("0", weekTarget);
        // The second-page wait depends on this layout pass: the rows only grow from 10 to 12 after
        // it.
        AppTestSupport.layOut(list(screen));
        AppTestSupport.waitFor("second page", () -> rows(screen).size() == 12);

        screen.findViewById(R.id.rb_month).performClick();
        // Switching to month resets the list to a first page of ten, and its first number must
        // differ from the week figure.
        AppTestSupport.waitFor("month targets", () -> rows(screen).size() == 10 && !weekTarget.equals(rows(screen).get(0).getNum()));
        AppTestSupport.idleFor(10);
        screen.findViewById(R.id.fl_time).performClick();
        // The latest dialog is the one this click showed; it is dismissed so it does not stay over
        // the screen for the channel step.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the month picker is shown", picker != null && picker.isShowing());
        picker.dismiss();

        // 华南渠道 has no shop at 上海仓: the open page reloads for it and shows no target
        channel.performClick();
        // The channel list is a PopupWindow, read through the application's shadow; adapter
        // position 1 is the second channel, 华南渠道.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView channels = popup.getContentView().findViewById(R.id.rv_window_board);
        // RecyclerView creates view holders only after layout, so without this the holder lookup
        // below returns null.
        AppTestSupport.layOut(channels);
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("华南渠道", channel.getText().toString());
        // The list still holds ten rows, but the first target is "0", as the comment above
        // expects.
        AppTestSupport.waitFor("targets of the chosen channel", () -> rows(screen).size() == 10 && "0".equals(rows(screen).get(0).getNum()));
    }

    @Test
    public void searchOpensTypedForTargets() {
        SaleTargetActivity screen = open();
        MineTestSupport.clearStarted();
        screen.findViewById(R.id.ll_search).performClick();
        // Because intents were cleared just before the click, the intent read here is the one the
        // search click started.
        Intent search = AppTestSupport.started();
        assertEquals("com.zallato.plan.module.cloud.search.SearchCloudSkuActivity", search.getComponent().getClassName());
        assertEquals("TYPE_SALE_TARGET", search.getStringExtra("type"));
    }

    @Test
    public void aFailureShowsTheErrorViewAndOneToast() {
        MineTestSupport.openMine("lisi", "pass456");
        AppTestSupport.settle(); // the loads on the way in would fail too
        // Going offline after settle and before the screen is built makes the screen's own first
        // load fail.
        AppTestSupport.offline(true);
        SaleTargetActivity screen = Robolectric.buildActivity(SaleTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleTargetActivity.class)).setup().get();
        View error = screen.findViewById(R.id.ll_net_err);
        AppTestSupport.waitFor("error view", () -> error.getVisibility() == View.VISIBLE);
        // The idle after the error view appears lets later failure callbacks run, so a count of
        // exactly one toast shows that one failure is reported once.
        AppTestSupport.idleFor(100);
        assertEquals(1, ShadowToast.shownToastCount());
        AppTestSupport.offline(false);
        // Back online, the retry button reloads and the error view must hide again.
        screen.findViewById(R.id.btn_net_err).performClick();
        AppTestSupport.waitFor("retry", () -> error.getVisibility() == View.GONE);
    }
}
