/*
 * Robolectric tests of the product list under each tab of the 采货 screen, reached through
 * CloudSteps.home and CloudSteps.child by tab index. One test checks paging up to the total shown
 * in tv_jx_num and opening CloudDetailActivity with the tapped product. It also checks that a tap
 * on a row whose position was removed opens nothing. Other tests cover the empty text of each of
 * the four list types and a failed load that shows a retry button which loads again. data gives a
 * list's items, which one test edits before notifying the adapter.
 */
package com.zallato.plan.module.cloud;

import static com.zallato.plan.AppTestSupport.waitFor;
import static com.zallato.plan.AppTestSupport.data;
import static com.zallato.plan.module.cloud.CloudSteps.list;
import static com.zallato.plan.AppTestSupport.row;
import static com.zallato.plan.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;
import com.zallato.plan.module.cloud.home.CloudChildFragment;
import com.zallato.plan.module.cloud.home.CloudFragment;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The product list of each 采货 tab. */
@RunWith(RobolectricTestRunner.class)
public class CloudChildTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void tabListLoadsPageByPageAndATapOpensTheDetail() {
        CloudFragment home = CloudSteps.home();
        RecyclerView fresh = list(CloudSteps.child(home, 1));
        // The first page holds 10 items.
        waitFor("first page", () -> data(fresh).size() == 10);
        // The total comes from the count on the home screen and must exceed one page, so a second
        // load happens.
        int total = Integer.parseInt(text(home.getView(), R.id.tv_jx_num));
        assertTrue(total > 10);
        row(fresh, 9); // the load-more row comes into view
        waitFor("second page", () -> data(fresh).size() == total);
        // Every loaded product, across both pages, has item type 1.
        for (Object product : data(fresh)) {
            assertEquals(1, ((ProductPoJo) product).getItemType());
        }

        ProductPoJo first = (ProductPoJo) data(fresh).get(0);
        assertEquals(first.getProductName(), text(row(fresh, 0), R.id.tv_sku_name));
        row(fresh, 0).performClick();
        Intent detail = AppTestSupport.started();
        assertEquals(CloudDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product travels as the Serializable extra productPoJo, and a matching guid ties it
        // to the tapped row.
        assertEquals(first.getProductGuid(), ((ProductPoJo) detail.getSerializableExtra("productPoJo")).getProductGuid());

        // A tap on a row whose position the list no longer holds opens nothing.
        View last = row(fresh, total - 1);
        // Only the first item remains, so the last row's position now lies past the end of the
        // list.
        data(fresh).subList(1, total).clear();
        last.performClick();
        // No activity was started by that tap.
        assertNull(AppTestSupport.nextIntent());
        // Tell the list of the change: a later layout pass (the window outlives the test) would fail on the stale rows.
        fresh.getAdapter().notifyDataSetChanged();
    }

    @Test
    public void eachTypeHasItsEmptyText() {
        CloudFragment home = CloudSteps.home();
        // Waits until the tabs have loaded data once.
        waitFor("first tabs", () -> data(list(CloudSteps.child(home, 1))).size() > 0);
        // The wait does not cover every tab's load, so settle lets the rest arrive first.
        AppTestSupport.settle(); // a reply arriving after showList would replace the empty view
        // texts is indexed by tab type, 0 to 3.
        String[] texts = {"暂无缺货商品", "暂无极鲜临期商品", "暂无新品", "暂无热销商品"};
        for (int type = 0; type < 4; type++) {
            CloudChildFragment child = CloudSteps.child(home, type);
            // An empty first page makes the list show a single message row whose text depends on
            // the type.
            child.showList("default", new ArrayList<>(), 1);
            AppTestSupport.idleFor(100);
            assertEquals(texts[type], text(row(list(child), 0), R.id.common_tv_message));
        }
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() {
        CloudFragment home = CloudSteps.home();
        RecyclerView hot = list(CloudSteps.child(home, 3));
        AppTestSupport.settle(); // the loads on the way in would fail too
        // offline is switched back off in finally so a failed wait cannot leave later tests
        // offline.
        AppTestSupport.offline(true);
        try {
            home.getView().findViewById(R.id.tv_rx).performClick(); // 热销 loads when first shown
            waitFor("error view", () -> hot.getAdapter().getItemCount() == 1 && row(hot, 0).findViewById(R.id.btn_net_err) != null);
        } finally {
            AppTestSupport.offline(false);
        }
        // The error row is not an item; the list holds no products.
        assertEquals(0, data(hot).size());
        View retry = row(hot, 0).findViewById(R.id.btn_net_err);
        retry.performClick();
        // After the retry, the first page of 10 products arrives.
        waitFor("rows after retry", () -> data(hot).size() == 10);
    }
}
