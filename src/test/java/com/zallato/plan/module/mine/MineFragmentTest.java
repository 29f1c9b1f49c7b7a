/*
 * Tests the mine tab fragment reached through MineTestSupport.openMine, which logs in and waits
 * until both order badges have text. The server field keeps the stub backend returned by
 * AppTestSupport.reset, so the scan login test can issue codes and ask who used them. Some tests
 * tap views and check the Intent caught by click, or the shown dialog and toasts through
 * Robolectric shadows. Others call the fragment's result callback or post EventBus events directly
 * to check the badge rules.
 */
package com.zallato.plan.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.widget.ZxingActivity;
import com.google.gson.Gson;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.budget.BudgetActivity;
import com.zallato.plan.module.mine.order.OrderListActivity;
import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.module.mine.setting.SettingActivity;
import com.zallato.plan.module.mine.target.SaleTargetActivity;
import com.zallato.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: header, badges, week picker and deviation list, pull to refresh, its rows, and scan login. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set anew before each test; used by the scan login test to issue a code and ask which user
     * redeemed it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.reset();
    }

    private static TextView text(MineFragment mine, int id) {
        return mine.getView().findViewById(id);
    }

    private static RecyclerView list(MineFragment mine) {
        return mine.getView().findViewById(R.id.common_recycler_view);
    }

    /**
     * Clearing first means started returns the Intent from this click rather than one from an
     * earlier step.
     */
    private static Intent click(View view) {
        MineTestSupport.clearStarted();
        view.performClick();
        return AppTestSupport.started();
    }

    @Test
    public void showsUserBadgesDeviationsAndOpensEachScreen() {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        assertEquals("zhangsan", text(mine, R.id.tv_user_name).getText().toString());
        // Job title and department come from the backend's profile of the logged-in user.
        assertEquals("采购专员", text(mine, R.id.tv_job).getText().toString());
        assertEquals("华东采购部", text(mine, R.id.tv_department).getText().toString());
        // CH01 holds four bills in states 5..8 and at least the two seeded ones in 1 or 4
        assertEquals("4", text(mine, R.id.tv_pending_storage).getText().toString());
        // Only a lower bound is checked for this badge.
        assertTrue(Integer.parseInt(text(mine, R.id.tv_stay_down).getText().toString()) >= 2);
        // The deviation list for the current week holds one row for this user.
        AppTestSupport.waitFor("deviations", () -> list(mine).getAdapter().getItemCount() == 1);

        View root = mine.getView();
        // The array's order is the contract: a row's index must equal the type extra
        // OrderListActivity receives, so reordering these rows fails the loop.
        int[] rows = {R.id.rl_stay_down, R.id.rl_pending_storage, R.id.rl_completed, R.id.rl_cancelled};
        for (int type = 0; type < rows.length; type++) {
            Intent open = click(root.findViewById(rows[type]));
            assertEquals(OrderListActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(type, open.getIntExtra("type", -1));
        }
        assertEquals(BudgetActivity.class.getName(), click(root.findViewById(R.id.rl_require_budget)).getComponent().getClassName());
        assertEquals(SaleTargetActivity.class.getName(), click(root.findViewById(R.id.rl_sale_target)).getComponent().getClassName());
        // The settings screen opens from the toolbar's right button, not from a row.
        assertEquals(SettingActivity.class.getName(), click(root.findViewById(R.id.common_ll_toolbar_right)).getComponent().getClassName());
    }

    @Test
    public void badgesHideAtZeroAndCapAt99() {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        TextView stayDown = text(mine, R.id.tv_stay_down);
        TextView pending = text(mine, R.id.tv_pending_storage);
        // The status filter decides the badge: "1,4" feeds tv_stay_down and "5,6,7,8" feeds
        // tv_pending_storage.
        mine.onDemandBillResult(true, "1,4", bill(0));
        mine.onDemandBillResult(true, "5,6,7,8", bill(100));
        // A total of 0 hides the badge, and 100 shows as 99+.
        assertEquals(View.GONE, stayDown.getVisibility());
        assertEquals("99+", pending.getText().toString());
        mine.onDemandBillResult(true, "1,4", bill(99));
        mine.onDemandBillResult(true, "5,6,7,8", bill(0));
        // 99 is still shown in full, so the cap begins above it.
        assertEquals(View.VISIBLE, stayDown.getVisibility());
        assertEquals("99", stayDown.getText().toString());
        assertEquals(View.GONE, pending.getVisibility());
        // a failed request leaves the badge as it was
        mine.onDemandBillResult(false, "1,4", null);
        assertEquals("99", stayDown.getText().toString());
    }

    /**
     * Builds a bill reply holding nothing but query.totalRecored, parsed into DemandBillPoJo with
     * Gson.
     */
    private static DemandBillPoJo bill(int total) {
        return new Gson().fromJson("{\"query\":{\"totalRecored\":" + total + "}}", DemandBillPoJo.class);
    }

    @Test
    public void event7ReloadsTheBadgesOnly() {
        MineFragment mine = MineTestSupport.openMine("lisi", "pass456");
        TextView pending = text(mine, R.id.tv_pending_storage);
        // Blanking the badge makes any reload visible as new text.
        pending.setText("");
        // A ValueHolder of 3 is not one the badges answer to: after 300 ms of idling the badge is
        // still blank.
        EventBus.getDefault().post(new ValueHolder<>(3));
        AppTestSupport.idleFor(300);
        assertEquals("", pending.getText().toString());
        // A ValueHolder of 7 reloads the badges, which fill in again.
        EventBus.getDefault().post(new ValueHolder<>(7));
        AppTestSupport.waitFor("badge reload", () -> pending.getText().length() > 0);
    }

    @Test
    public void weekPickerShowsAndLoadsTheChosenWeek() {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        AppTestSupport.waitFor("deviations", () -> list(mine).getAdapter().getItemCount() == 1);
        TextView date = text(mine, R.id.tv_date);
        // Kept so the label can be compared after a week is picked.
        String thisWeek = date.getText().toString();
        mine.getView().findViewById(R.id.ll_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the week picker is shown", picker != null && picker.isShowing());
        // Stepping back a month means the day picked below lies outside the current week, so the
        // label must change.
        picker.findViewById(R.id.ib_last_month).performClick();
        AppTestSupport.idleFor(100);
        RecyclerView days = picker.findViewById(R.id.rv_month_choice);
        // Picks the middle cell among the day cells laid out in the grid.
        days.getChildAt(days.getChildCount() / 2).performClick();
        list(mine).getAdapter().notifyDataSetChanged();
        picker.findViewById(R.id.btn_confirm).performClick();
        // Confirming closes the picker and updates the date label at once.
        assertFalse(picker.isShowing());
        assertNotEquals(thisWeek, date.getText().toString());
        // The chosen week's deviations also come back as a single row.
        AppTestSupport.waitFor("deviations of the chosen week", () -> list(mine).getAdapter().getItemCount() == 1);
    }

    @Test
    public void pullRefreshesOnlyWhileTheHeaderIsExpanded() {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        AppTestSupport.waitFor("deviations", () -> list(mine).getAdapter().getItemCount() == 1);
        View refresh = mine.getView().findViewById(R.id.common_layout_swipe_refresh);
        AppBarLayout bar = mine.getView().findViewById(R.id.app_bars);
        // Collapsing without animation disables the swipe refresh, and expanding enables it again;
        // the waits poll until the enabled state has followed.
        bar.setExpanded(false, false);
        AppTestSupport.waitFor("collapsed", () -> !refresh.isEnabled());
        bar.setExpanded(true, false);
        AppTestSupport.waitFor("expanded", refresh::isEnabled);
        TextView pending = text(mine, R.id.tv_pending_storage);
        // The badge is blanked so its refill proves that the pull reloaded the badges.
        pending.setText("");
        AppTestSupport.pull(refresh);
        AppTestSupport.waitFor("badges reloaded by the pull", () -> pending.getText().length() > 0);
    }

    @Test
    public void scanLoginSendsTheCodeAndRejectsOtherText() {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        // The stub backend hands out a fresh login code, which can be redeemed once.
        String code = server.issueScanCode();
        scanned(mine, 1, "spcloud://login?code=" + code);
        AppTestSupport.waitFor("scan login", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan", server.scanCodeUser(code));
        // the code is used now: the backend's refusal is shown
        scanned(mine, 1, "spcloud://login?code=" + code);
        AppTestSupport.waitFor("refusal", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("二维码无效或已使用", ShadowToast.getTextOfLatestToast());

        // Text with another scheme is rejected on the device with a parse error toast.
        scanned(mine, 1, "https://example.com/?code=1");
        assertEquals("该二维码数据解析错误", ShadowToast.getTextOfLatestToast());
        // A login link without a code gives the same text; the count of 4 shows it is a new toast,
        // not the previous one still showing.
        scanned(mine, 1, "spcloud://login");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("该二维码数据解析错误", ShadowToast.getTextOfLatestToast());
        // Result type 2 with no text gives its own failure message.
        scanned(mine, 2, null);
        assertEquals("二维码数据解析失败", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the scan icon (which opens the scanner) and hands back what the scanner read. */
    private static void scanned(MineFragment mine, int type, String text) {
        // The scan icon starts ZxingActivity for a result; its Intent is captured so the reply can
        // be addressed to it.
        mine.getView().findViewById(R.id.iv_toolbar_right_scan).performClick();
        Intent scan = shadowOf(mine.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ZxingActivity.class.getName(), scan.getComponent().getClassName());
        // The reply carries the scan in the result_type and result_string extras, delivered with
        // RESULT_OK.
        Intent data = new Intent().putExtra("result_type", type).putExtra("result_string", text);
        shadowOf(mine.getActivity()).receiveResult(scan, Activity.RESULT_OK, data);
        // Idles briefly so the fragment can handle the result and show its toast before the caller
        // reads it.
        AppTestSupport.idleFor(10);
    }
}
