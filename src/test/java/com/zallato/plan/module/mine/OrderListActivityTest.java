/*
 * Tests the order list screen and its four status tabs, reached by tapping a row of the mine tab
 * through open. The page method finds the OrderListFragment whose type argument matches, rows
 * reads that page's adapter data, and badge gives a tab's badge text, or "" when it is hidden.
 * submitElevenDemands posts straight to the stub backend over HTTP before the screen opens, so the
 * first tab holds more than one page. One test checks paging and badges, the other checks each
 * tab's empty text and the 99+ cap.
 */
package com.zallato.plan.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.order.OrderListActivity;
import com.zallato.plan.module.mine.order.OrderListFragment;
import com.zallato.plan.module.mine.pojo.OrderPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** 订单查看: four status tabs, each paged, with its empty text, and the badges of the first two. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * The row tapped on the mine tab decides which tab the screen opens on.
     */
    private static OrderListActivity open(int row) {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        MineTestSupport.clearStarted();
        mine.getView().findViewById(row).performClick();
        return MineTestSupport.next(OrderListActivity.class);
    }

    /**
     * Pages are matched by their type argument, not by position, so the result does not depend on
     * fragment order.
     */
    private static OrderListFragment page(OrderListActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(OrderListFragment page) {
        return page.getView().findViewById(R.id.common_recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<OrderPoJo> rows(OrderListFragment page) {
        return ((BaseQuickAdapter<OrderPoJo, ?>) list(page).getAdapter()).getData();
    }

    private static String badge(OrderListActivity screen, int tab) {
        TextView msg = ((CommonTabLayout) screen.findViewById(R.id.layout_tab)).getMsgView(tab);
        // A hidden badge reads as "", so hidden and shown badges can be compared the same way.
        return msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : "";
    }

    /** Submits eleven demands for zhangsan's channel through the backend, so 待下发 has more than a page. */
    private static void submitElevenDemands() throws Exception {
        // The base address comes from the HostOverride system property, which points at the stub
        // backend.
        String base = System.getProperty(com.zallato.stub.backend.HostOverride.PROPERTY) + "/api/m";
        // The login reply's cookie holds the session; it is sent with the submit so the demands
        // count for this user's channel.
        String cookie = post(base + "/plan/login", "{\"username\":\"zhangsan\",\"password\":\"pass123\"}", null);
        StringBuilder list = new StringBuilder();
        // Eleven identical demands of one unit of P001 for R01, joined with commas into one JSON
        // array.
        for (int i = 0; i < 11; i++) {
            list.append(i == 0 ? "" : ",").append("{\"productGuid\":\"P001\",\"repositoryNo\":\"R01\",\"demandNum\":1,\"expectArrivalDate\":\"\"}");
        }
        post(base + "/demand/submit", "{\"list\":[" + list + "]}", cookie);
    }

    private static String post(String url, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any reply without "success":true fails the test here.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only the first name=value pair of Set-Cookie, e.g. "a=b; Path=/" gives "a=b", and
        // null when there is no such header.
        return set == null ? null : set.split(";")[0];
    }

    @Test
    public void fourStatusTabsLoadPagedWithBadges() throws Exception {
        submitElevenDemands();
        OrderListActivity screen = open(R.id.rl_pending_storage);
        // Opening from the pending row selects tab 1, not tab 0.
        assertEquals(1, ((CommonTabLayout) screen.findViewById(R.id.layout_tab)).getCurrentTab());
        OrderListFragment waiting = page(screen, 0);
        OrderListFragment arriving = page(screen, 1);
        // pages 0 and 1 load at once and report their totals on their tabs
        AppTestSupport.waitFor("first two pages", () -> rows(waiting).size() == 10 && rows(arriving).size() == 4);
        AppTestSupport.waitFor("badges", () -> !badge(screen, 0).isEmpty() && !badge(screen, 1).isEmpty());
        assertEquals("4", badge(screen, 1));
        int total = Integer.parseInt(badge(screen, 0));
        // At least 13: the eleven demands submitted above plus the two already seeded.
        assertTrue(total >= 13);
        AppTestSupport.layOut(list(waiting));
        // The second page brings at most 20 rows, e.g. a total of 13 shows 13 and a total of 25
        // shows 20.
        AppTestSupport.waitFor("second page", () -> rows(waiting).size() == Math.min(total, 20));
        for (OrderPoJo order : rows(arriving)) {
            // Rows on the arriving tab use item type 1; completed rows use 2.
            assertEquals(1, order.getItemType());
        }
        // pages 2 and 3 load when shown
        OrderListFragment done = page(screen, 2);
        // This page has loaded nothing before its tab is shown.
        assertEquals(0, rows(done).size());
        ((CommonTabLayout) screen.findViewById(R.id.layout_tab)).getChildAt(2).performClick();
        AppTestSupport.waitFor("已完成", () -> rows(done).size() == 2);
        assertEquals(2, rows(done).get(0).getItemType());
        ((CommonTabLayout) screen.findViewById(R.id.layout_tab)).getChildAt(3).performClick();
        AppTestSupport.waitFor("已取消", () -> rows(page(screen, 3)).size() == 1);
        // The completed tab gets no badge.
        assertEquals("", badge(screen, 2));
    }

    @Test
    public void eachTabHasItsEmptyTextAndBadgesCapAt99() {
        OrderListActivity screen = open(R.id.rl_stay_down);
        String[] empty = {"暂无待下发订单", "暂无待入库订单", "暂无已完成订单", "暂无已取消订单"};
        AppTestSupport.settle(); // a reply arriving after showList would replace the empty view
        for (int type = 0; type < 4; type++) {
            OrderListFragment page = page(screen, type);
            // An empty first page makes the page show its empty view, whose text is looked for
            // after layout.
            page.showList("default", Collections.<OrderPoJo>emptyList(), 1);
            AppTestSupport.layOut(list(page));
            assertTrue(AppTestSupport.describe(list(page)).contains(empty[type]));
        }
        // A count of 120 on tab 0 shows 99+ at 7 sp; a count of 0 hides the badge.
        screen.onSizeChanged(0, 120);
        assertEquals("99+", badge(screen, 0));
        // Dividing the text size in pixels by one sp in pixels gives the size in sp.
        assertEquals(7f, ((CommonTabLayout) screen.findViewById(R.id.layout_tab)).getMsgView(0).getTextSize()
                / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, screen.getResources().getDisplayMetrics()), 0.01f);
        screen.onSizeChanged(0, 0);
        assertEquals("", badge(screen, 0));
    }
}
