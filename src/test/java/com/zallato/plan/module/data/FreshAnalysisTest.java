/*
 * Opens fresh analysis from the 数据 tab's third card through StockScreens and checks both of its
 * pages. The warehouse page shows sticky stock groups, and the product page loads one short page
 * and searches on the keyboard's search action. A product row opens its own FreshAnalysisActivity
 * without the top bar. An empty warehouse reply shows the empty view.
 */
package com.zallato.plan.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.data.fresh.FreshAnalysisActivity;
import com.zallato.plan.module.data.fresh.warehouse.FreshAnalysisStorageFragment;
import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.zallato.plan.module.data.pojo.XfreshWarehousePoJo;
import com.zallato.plan.pub.adapter.FreshAnalysisAdapter;
import com.zallato.plan.pub.adapter.StockDistributionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Fresh analysis (FreshAnalysisActivity and its warehouse and product pages) from the 数据 tab. */
@RunWith(RobolectricTestRunner.class)
public class FreshAnalysisTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** zhangsan's two warehouses and the five fresh products. */
    @Test
    public void warehousePageGroupsStockProductPageSearchesAndAProductOpensItsOwnAnalysis() {
        FreshAnalysisActivity screen = StockScreens.openDataCard("zhangsan", "pass123", 2);
        assertEquals("极鲜分析", text(screen, R.id.common_tv_tool_bar_title));
        RecyclerView warehouses = warehouses(screen);
        StockDistributionAdapter stock = (StockDistributionAdapter) warehouses.getAdapter();
        // Collects each row's header id, which is the sticky group the row sits under.
        long[] groups = new long[stock.getData().size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = stock.getHeaderId(i);
        }
        // distribution, non-fresh and fresh stock, each a sticky group of one row per warehouse
        assertEquals("[0, 0, 1, 1, 2, 2]", java.util.Arrays.toString(groups));
        assertEquals(AppTestSupport.day(0, "yyyy-MM-dd"), text(screen, R.id.tv_date));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());

        ((TextView) screen.findViewById(R.id.tv_date)).setText("");
        StockScreens.click(screen, R.id.rb_product);
        RecyclerView products = StockScreens.list(screen, FreshAnalysisAdapter.class);
        AppTestSupport.waitFor("five fresh products", () -> products(products).size() == 5);
        AppTestSupport.waitFor("the product page's date", () -> AppTestSupport.day(0, "yyyy-MM-dd").equals(text(screen, R.id.tv_date)));
        // Scrolling to the last row would ask for a next page if there were one.
        products.scrollToPosition(products.getAdapter().getItemCount() - 1);
        AppTestSupport.idleFor(300);
        assertEquals(5, products(products).size()); // one short page: no further page

        EditText search = screen.findViewById(R.id.et_search);
        // The query carries a trailing space and must still match exactly one product.
        search.setText("鲜奶 ");
        // The search runs on the keyboard's search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor("the search", () -> products(products).size() == 1);
        assertEquals("低脂鲜奶", products(products).get(0).getProductName());

        StockScreens.tap(products, 0, 0);
        FreshAnalysisActivity product = AppTestSupport.nextStarted();
        assertEquals("低脂鲜奶", text(product, R.id.common_tv_tool_bar_title));
        // The product's own screen hides rl_top but still lists six warehouse rows.
        assertEquals(View.GONE, product.findViewById(R.id.rl_top).getVisibility());
        assertEquals(6, warehouses(product).getAdapter().getItemCount());
    }

    /** A reply without warehouses empties the list and shows the empty view. */
    @Test
    public void aReplyWithoutWarehousesShowsTheEmptyView() {
        FreshAnalysisActivity screen = StockScreens.openDataCard("zhangsan", "pass123", 2);
        RecyclerView warehouses = warehouses(screen);
        FreshAnalysisStorageFragment page = (FreshAnalysisStorageFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_FRESH_ANALYSIS_STORAGE");
        // An empty warehouse reply goes straight into the page's callback.
        page.onWarehouseLoaded(true, 0, "", new XfreshWarehousePoJo());
        assertEquals(0, ((StockDistributionAdapter) warehouses.getAdapter()).getData().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    private static RecyclerView warehouses(FreshAnalysisActivity screen) {
        RecyclerView list = StockScreens.list(screen, StockDistributionAdapter.class);
        // The page loads after the activity is shown, so the list is waited on until it has any
        // row.
        AppTestSupport.waitFor("the warehouses", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(((MultiItemEntity) ((StockDistributionAdapter) list.getAdapter()).getData().get(0)).getItemType() == 0);
        return list;
    }

    private static List<XfreshProductPoJo.XfreshProduct> products(RecyclerView list) {
        return ((FreshAnalysisAdapter) list.getAdapter()).getData();
    }

    private static String text(FreshAnalysisActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
