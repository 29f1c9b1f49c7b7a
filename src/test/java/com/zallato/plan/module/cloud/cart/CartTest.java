/*
 * Exercises the cart screen. open adds rows through a real JoinToCartReq, clicks the cart button
 * on the main screen and builds CartActivity from the intent that click started. Quantities and
 * the total are read back from TextViews, and waits idle the looper because loads and the removal
 * after a delete land later. The tests cover single-row and check-all totals, the edit mode's
 * delete button, submitting to the order result screen, closing the cart inside the removal's
 * delay, and tab scrolling when a group has no rows.
 */
package com.zallato.plan.module.cloud.cart;

import static com.zallato.plan.AppTestSupport.*;
import static com.zallato.plan.module.cloud.OrderFlowSupport.*;
import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.mobile.lib.network.http.callback.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.pub.http.impl.JoinToCartReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart (要货车), reached from the 采货 tab's cart button. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Kept so a test can drive the activity's lifecycle itself, as closingTheCartRightAfterADelete
     * does.
     */
    private ActivityController<CartActivity> controller;
    private CartActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        reset();
    }

    /** Logs in, puts the rows (repository, product, quantity) into the cart, and opens the cart from the 采货 tab. */
    private void open(Object... rows) {
        MainActivity main = AppTestSupport.login("zhangsan", "pass123");
        List<JoinToCartReq.DemandParam> params = new ArrayList<>();
        // rows is read in triples of repository number, product id and quantity; a length that is
        // not a multiple of three runs past the array, and a wrong type fails the casts.
        for (int i = 0; i < rows.length; i += 3) {
            JoinToCartReq.DemandParam p = new JoinToCartReq.DemandParam();
            p.setRepositoryNo((String) rows[i]);
            p.setProductGuid((String) rows[i + 1]);
            p.setDemandNum((Integer) rows[i + 2]);
            // Every row gets a plan number of zero and an expected arrival five days ahead.
            p.setPlanNum(0);
            p.setExpectArrivalDate(AppTestSupport.day(5, "yyyy-MM-dd"));
            params.add(p);
        }
        // A one-element array lets the anonymous callback set a flag that the wait's lambda can
        // read.
        boolean[] added = new boolean[1];
        new JoinToCartReq(params).enqueue(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data, String message) {
                added[0] = true;
            }

            @Override
            public void onError(int code, boolean isReLogin, String message) {
                // A failed add becomes an assertion error instead of a silent timeout.
                throw new AssertionError(message);
            }
        });
        AppTestSupport.waitFor("add to cart", () -> added[0]);
        AppTestSupport.idleFor(500);
        main.findViewById(R.id.cl_cart).performClick();
        // The cart is built from the intent the cart button started, so it gets whatever extras
        // the main screen passed.
        controller = Robolectric.buildActivity(CartActivity.class, AppTestSupport.nextIntent()).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.position_recyclerView);
        AppTestSupport.waitFor("cart", () -> list.getAdapter().getItemCount() > 0);
    }

    private long quantity(int row) {
        return Long.parseLong(text(row(list, row), R.id.tv_require_num));
    }

    private String total() {
        // Rows use the same tv_require_num id, so the total is looked up inside cl_controller to
        // avoid matching a row's view.
        return text(screen.findViewById(R.id.cl_controller), R.id.tv_require_num);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // A short idle lets the click's effect land before the next read.
        AppTestSupport.idleFor(10);
    }

    @Test
    public void groupsCheckTotalDeleteAndSubmit() {
        // Three rows over two repositories give one tab per repository, in the order R01, R02.
        open("R01", "P001", 3, "R01", "P002", 5, "R02", "P001", 4);
        assertEquals(Arrays.asList("上海仓", "杭州仓"), titles(screen.findViewById(R.id.layout_tab)));
        assertEquals("上海仓", text(row(list, 0), R.id.tv_title));
        int rows = list.getAdapter().getItemCount();

        row(list, 0).performClick();
        AppTestSupport.idleFor(10);
        assertEquals(String.valueOf(quantity(0)), total());
        // The first tap checks every row, so the total becomes the sum of all row quantities; the
        // second tap unchecks them and it drops to "0".
        click(R.id.iv_all_check);
        long sum = 0;
        for (int i = 0; i < rows; i++) {
            sum += quantity(i);
        }
        assertEquals(String.valueOf(sum), total());
        click(R.id.iv_all_check);
        assertEquals("0", total());
        // With nothing checked, submit only shows a toast.
        click(R.id.btn_order);
        assertEquals("请选择要货产品", ShadowToast.getTextOfLatestToast());

        // The toolbar's right button enters edit mode, swapping btn_order for btn_delete.
        click(R.id.common_ll_toolbar_right);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_order).getVisibility());
        click(R.id.btn_delete);
        assertEquals("请选择要删除的产品", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        AppTestSupport.idleFor(10);
        click(R.id.btn_delete);
        // waitFor reruns the lambda, and each 100 ms idle moves the clock on until the delayed
        // removal fires.
        AppTestSupport.waitFor("reload after delete", () -> {
            AppTestSupport.idleFor(100); // the presenter hands the removal on one second late
            return list.getAdapter().getItemCount() == rows - 1;
        });
        // After the delete the screen is out of edit mode again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_order).getVisibility());

        click(R.id.iv_all_check);
        click(R.id.btn_order);
        // A successful submit finishes the cart and starts OrderResultActivity.
        AppTestSupport.waitFor("submit", screen::isFinishing);
        OrderResultActivity result = AppTestSupport.nextStarted();
        assertEquals("要货单提交成功", text(result.findViewById(android.R.id.content), R.id.tv_result));
    }

    /** The presenter hands a removal on one second late; a cart closed within that second is left alone. */
    @Test
    public void closingTheCartRightAfterADelete() {
        open("R01", "P001", 3, "R01", "P002", 5);
        click(R.id.common_ll_toolbar_right);
        row(list, 0).performClick();
        AppTestSupport.idleFor(10);
        click(R.id.btn_delete);
        // The activity is destroyed before the one-second removal fires, then the clock runs past
        // it; the test passes as long as nothing throws.
        AppTestSupport.settle();
        controller.pause().stop().destroy();
        AppTestSupport.idleFor(1000);
    }

    /** Groups A (2 rows), B (no row list), C (1), D (1): tapping D's tab scrolls to row 3. */
    @Test
    public void aGroupWithoutRowsKeepsTheLaterTabsOnTheirRows() {
        open("R01", "P001", 1);
        // Group B has only repositoryName, so it has no row list at all.
        String json = "[" + group("A", 2) + ",{repositoryName:'B'}," + group("C", 1) + "," + group("D", 1) + "]";
        List<CartDetailPoJo> groups = new Gson().fromJson(json, new TypeToken<List<CartDetailPoJo>>() { }.getType());
        // The groups go straight into the screen's callback instead of through a request.
        screen.onCartLoaded(true, 0, "", groups);
        TabLayout tabs = screen.findViewById(R.id.layout_tab);
        assertEquals(Arrays.asList("A", "B", "C", "D"), titles(tabs));
        int rowHeight = row(list, 0).getHeight();
        fit(list, rowHeight);

        tab(tabs, 3).performClick();
        fit(list, rowHeight);
        // A's rows sit at positions 0 and 1 and C's at 2, so D's first row is at 3; B adds none.
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static String group(String name, int rows) {
        // Builds lenient Gson JSON with bare keys and single quotes; each row's id and productName
        // is the group name plus its index with demandNum 1, so group("A", 2) gives rows A0 and
        // A1.
        StringBuilder out = new StringBuilder("{repositoryName:'" + name + "',demandBillDTOS:[");
        for (int i = 0; i < rows; i++) {
            out.append(i > 0 ? "," : "").append("{id:'").append(name).append(i).append("',productName:'").append(name).append(i)
                    .append("',demandNum:1}");
        }
        return out.append("]}").toString();
    }
}
