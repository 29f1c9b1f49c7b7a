/*
 * Robolectric tests for the home CloudFragment that CloudSteps.home() returns after logging in and
 * waiting for the dashboard tiles. The tab counts and cart badge are checked against the tile
 * values, then the explain dialog, tab switching and the cart and recommendation buttons. Another
 * test calls showCartList and onSizeChanged directly with built data to check the badge and count
 * rules. The last test checks reloads caused by EventBus ValueHolder events and by pull to
 * refresh.
 */
package com.zallato.plan.module.cloud;

import static com.zallato.plan.AppTestSupport.describe;
import static com.zallato.plan.AppTestSupport.idleFor;
import static com.zallato.plan.AppTestSupport.waitFor;
import static com.zallato.plan.AppTestSupport.data;
import static com.zallato.plan.module.cloud.CloudSteps.list;
import static com.zallato.plan.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.batchOrder.OneClickOrderActivity;
import com.zallato.plan.module.cloud.cart.CartActivity;
import com.zallato.plan.module.cloud.home.CloudFragment;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;
import com.cynetix.core.model.ValueHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The 采货 home tab. */
@RunWith(RobolectricTestRunner.class)
public class CloudHomeTest {

    @Before
    public void setUp() {
        // No login here; CloudSteps.home() logs in.
        AppTestSupport.reset();
    }

    @Test
    public void homeShowsTilesExplainTabCountsAndButtons() {
        CloudFragment home = CloudSteps.home();
        View root = home.getView();
        List<ProductDashboardPoJo> tiles = data(root.findViewById(R.id.recycler_view_cloud_data));
        // The dashboard shows six tiles.
        assertEquals(6, tiles.size());
        assertTrue(describe(root).contains("  近7天销量\n"));
        // The first two tabs show their totals, which are what the 缺货商品 and 极鲜临期 tiles count.
        waitFor("tab counts", () -> text(root, R.id.tv_qh_num).equals(tiles.get(0).getValue())
                && text(root, R.id.tv_jx_num).equals(tiles.get(1).getValue()));
        // The cart badge counts the cart's rows, as the 要货车 tile does.
        View badge = root.findViewById(R.id.tv_cart_num);
        // A cart tile of "0" means the badge is hidden instead of showing 0.
        waitFor("badge", () -> "0".equals(tiles.get(3).getValue()) ? badge.getVisibility() == View.GONE
                : text(root, R.id.tv_cart_num).equals(tiles.get(3).getValue()));

        root.findViewById(R.id.ll_explain).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        RecyclerView lines = explain.findViewById(R.id.rv_window_board);
        // The explain dialog has one line per tile, and row 5 explains the last tile.
        assertEquals(6, lines.getAdapter().getItemCount());
        assertEquals("近7天销量：本渠道近7天销量合计", text(AppTestSupport.row(lines, 5), R.id.tv_title));
        explain.dismiss();

        StringBuilder titles = new StringBuilder();
        // titleTvList is read directly to get the tab titles in order.
        for (android.widget.TextView title : home.titleTvList) {
            titles.append(title.getText()).append(' ');
        }
        assertEquals("缺货商品 极鲜临期 新品 热销 ", titles.toString());
        ViewPager pager = root.findViewById(R.id.view_pager);
        // Tapping a title moves the pager to that tab, and the long idle lets the move finish. The
        // alpha checks show the header buttons fading between pages.
        root.findViewById(R.id.tv_xp).performClick();
        idleFor(1000);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0f, root.findViewById(R.id.cl_cart).getAlpha(), 0.01f);
        root.findViewById(R.id.tv_qh).performClick();
        idleFor(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1f, root.findViewById(R.id.cl_intelligent_recommendation).getAlpha(), 0.01f);

        root.findViewById(R.id.cl_cart).performClick();
        assertEquals(CartActivity.class.getName(), CloudSteps.startedName());
        root.findViewById(R.id.cl_intelligent_recommendation).performClick();
        assertEquals(OneClickOrderActivity.class.getName(), CloudSteps.startedName());
    }

    @Test
    public void cartBadgeCountsBillsShowsNinetyNinePlusAndHidesWhenEmptyOrFailed() {
        CloudFragment home = CloudSteps.home();
        idleFor(500);
        View badge = home.getView().findViewById(R.id.tv_cart_num);
        // The badge counts demandBillDTOS across all carts: 3 + 4 + 0 = 7, and the third cart,
        // with no list, adds nothing.
        home.showCartList(true, 0, "", carts("[{\"demandBillDTOS\":[{},{},{}]},{\"demandBillDTOS\":[{},{},{},{}]},{}]"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", text(badge, R.id.tv_cart_num));
        // This builds 100 bills in one cart so the badge passes 99 and shows "99+".
        StringBuilder hundred = new StringBuilder("[{\"demandBillDTOS\":[{}");
        for (int i = 1; i < 100; i++) {
            hundred.append(",{}");
        }
        home.showCartList(true, 0, "", carts(hundred.append("]}]").toString()));
        assertEquals("99+", text(badge, R.id.tv_cart_num));
        home.showCartList(true, 0, "", carts("[]"));
        assertEquals(View.GONE, badge.getVisibility());
        // A failed load after a non-empty one must still hide the badge.
        home.showCartList(true, 0, "", carts("[{\"demandBillDTOS\":[{}]}]"));
        home.showCartList(false, -110, "网络出错啦", null);
        assertEquals(View.GONE, badge.getVisibility());

        // Tab counts: hidden at 0, 99+ above 99.
        home.onSizeChanged(1, 150);
        assertEquals("99+", text(home.getView(), R.id.tv_jx_num));
        home.onSizeChanged(1, 0);
        assertEquals(View.GONE, home.getView().findViewById(R.id.tv_jx_num).getVisibility());
    }

    @Test
    public void pullAndEventsReloadCartAndTabs() {
        CloudFragment home = CloudSteps.home();
        RecyclerView shortage = list(CloudSteps.child(home, 0));
        // Tab 3 is never opened in this test, so it must stay empty.
        RecyclerView hot = list(CloudSteps.child(home, 3));
        waitFor("shortage rows", () -> data(shortage).size() > 0);
        idleFor(500);

        // Event 2 reloads the cart badge.
        android.widget.TextView badge = home.getView().findViewById(R.id.tv_cart_num);
        // This sentinel text lets the wait detect that the badge was reloaded.
        badge.setText("stale");
        EventBus.getDefault().post(new ValueHolder<>(2));
        waitFor("badge reload", () -> !"stale".equals(badge.getText().toString()));

        // Event 1 reloads the tabs already loaded (0 and 1 load at once), not a tab never opened.
        data(shortage).clear();
        EventBus.getDefault().post(new ValueHolder<>(1));
        waitFor("shortage reload", () -> data(shortage).size() > 0);
        assertEquals(0, data(hot).size());

        // Pull to refresh reloads the user, then the tabs.
        data(shortage).clear();
        // The pull goes through the fragment's swipe refresh layout, as a user's gesture would.
        AppTestSupport.pull(home.getView().findViewById(R.id.common_layout_swipe_refresh));
        waitFor("pull reload", () -> data(shortage).size() > 0);
    }

    private static List<CartDetailPoJo> carts(String json) {
        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
        // CartDetailPoJo elements.
        return new Gson().fromJson(json, new TypeToken<List<CartDetailPoJo>>() { }.getType());
    }
}
