/*
 * Exercises the stock analysis screen reached through the 数据 tab's card of item type 3, including
 * its channel and warehouse drill-downs, its menu, its indicator strip and a refused warehouse.
 * Each test starts from AppTestSupport.reset. Lists are found through StockScreens.list by adapter
 * class: SaleOverviewAdapter for the indicator strip, StockStructureAdapter for the structure. The
 * private helpers read that adapter data directly. Loads are asynchronous, so every check of list
 * contents or chart labels waits first.
 */
package com.zallato.plan.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.custom.AppLineChart;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.StockOverviewPoJo;
import com.zallato.plan.module.data.storage.StorageActivity;
import com.zallato.plan.module.data.storage.detail.StorageDetailsActivity;
import com.zallato.plan.pub.adapter.SaleOverviewAdapter;
import com.zallato.plan.pub.adapter.StockStructureAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Stock analysis (StorageActivity, StorageFragment) from the 数据 tab's stock card. */
@RunWith(RobolectricTestRunner.class)
public class StorageAnalysisTest {

    @Before
    public void setUp() {
        // Clears state left by an earlier test before any login.
        AppTestSupport.reset();
    }

    @Test
    public void overviewStructurePerChannelAndWarehouseDrillDownAndMenuOpensDetails() {
        // The card with item type 3 opens StorageActivity, and the generic return type lets it be
        // assigned without a cast.
        StorageActivity screen = StockScreens.openDataCard("admin", "admin123", 3);
        RecyclerView indicators = StockScreens.list(screen, SaleOverviewAdapter.class);
        // The stock overview strip holds four indicators, not the five of the sales screens.
        AppTestSupport.waitFor("the overview", () -> indicators.getAdapter().getItemCount() == 4);
        assertEquals(AppTestSupport.day(0, "yyyy-MM-dd"), text(screen, R.id.tv_storage_date));
        assertEquals("库存总览", text(screen, R.id.tv_channel));
        // With no tap yet, the first indicator starts out selected.
        assertTrue(((StockOverviewPoJo.StockOverview) overview(screen).get(0)).isSelected());

        // per channel: the pie first, then one drill-down row per channel
        RecyclerView channels = structure(screen);
        // Position 0 of the channel structure is the pie (type 0), and the rows after it are
        // channels (type 1).
        assertEquals(0, type(channels, 0));
        assertEquals(1, type(channels, 1));
        // Three items means the pie plus two channel rows.
        assertEquals(3, channels.getAdapter().getItemCount());
        StockScreens.tap(channels, 1, R.id.tv_title);
        StorageActivity channel = AppTestSupport.nextStarted();
        // A channel row opens another StorageActivity with structureType "0", whose structure is a
        // product TOP10 list.
        assertEquals("0", channel.getIntent().getStringExtra("structureType"));
        assertEquals("商品 TOP10", text(channel, R.id.tv_sale_structure));
        assertEquals(View.GONE, channel.findViewById(R.id.rg_structure).getVisibility());
        RecyclerView products = structure(channel);
        assertEquals(3, type(products, 0)); // narrowed: product rows, no pie

        // per warehouse
        StockScreens.click(screen, R.id.rb_ware_house);
        RecyclerView warehouses = structure(screen);
        // Warehouse rows have item type 2, and four items means the pie plus three warehouses.
        assertEquals(2, type(warehouses, 1));
        assertEquals(4, warehouses.getAdapter().getItemCount());
        StockScreens.tap(warehouses, 1, R.id.tv_title);
        StorageActivity warehouse = AppTestSupport.nextStarted();
        // A warehouse drill-down uses structureType "3", and its title starts with the overview
        // label followed by " - ".
        assertEquals("3", warehouse.getIntent().getStringExtra("structureType"));
        assertTrue(text(warehouse, R.id.tv_channel).startsWith("渠道总览 - "));
        assertEquals(3, type(structure(warehouse), 0));

        // the menu opens stock details
        StockScreens.click(screen, R.id.common_ll_toolbar_right);
        // The toolbar's right button only shows the menu panel; the menu item then hides it again
        // and opens details.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_menu).getVisibility());
        StockScreens.click(screen, R.id.tv_storage_detail);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_menu).getVisibility());
        assertEquals(StorageDetailsActivity.class, AppTestSupport.nextStarted().getClass());
    }

    /** A tapped indicator becomes the only selected one and the chart is drawn for it; an empty reply drops it. */
    @Test
    public void indicatorSelectionDrivesTheChartAndAnEmptyReplyClearsIt() {
        StorageActivity screen = StockScreens.openDataCard("zhangsan", "pass123", 3);
        assertEquals("华东渠道", text(screen, R.id.tv_channel)); // a user's own channel is passed on
        RecyclerView indicators = StockScreens.list(screen, SaleOverviewAdapter.class);
        AppTestSupport.waitFor("the overview", () -> indicators.getAdapter().getItemCount() == 4);
        // viewId 0 makes StockScreens.tap click the whole row instead of a view inside it.
        StockScreens.tap(indicators, 2, 0);
        List<?> items = overview(screen);
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i == 2, ((StockOverviewPoJo.StockOverview) items.get(i)).isSelected());
        }
        String title = ((StockOverviewPoJo.StockOverview) items.get(2)).getTitle();
        AppLineChart chart = screen.findViewById(R.id.line_chart);
        // The chart's first data set is labelled with the selected indicator's title. It is drawn
        // asynchronously, so the test waits for that label.
        AppTestSupport.waitFor("the chart for " + title, () -> chart.getData() != null
                && title.equals(chart.getData().getDataSetByIndex(0).getLabel()));

        screen.onStockOverviewLoaded(true, "", new StockOverviewPoJo());
        // items was read before the reply, so this passes only if the adapter's existing list is
        // emptied in place rather than swapped for a new one.
        assertEquals(0, items.size());
        // With no indicator selected, the chart is redrawn with an empty label.
        AppTestSupport.waitFor("the chart without a selection", () -> chart.getData() != null
                && "".equals(chart.getData().getDataSetByIndex(0).getLabel()));
    }

    /** A warehouse outside the user's channels: both loads fail with the server's message and nothing is shown. */
    @Test
    public void aRefusedWarehouseShowsTheServersMessage() {
        AppTestSupport.login("zhangsan", "pass123");
        // Warehouse R03 does not belong to zhangsan's channels, so both the overview load and the
        // structure load are refused.
        com.zallato.plan.pub.bean.WarehouseBean other = new com.zallato.plan.pub.bean.WarehouseBean();
        other.setWarehouseCode("R03");
        other.setWarehouseName("广州仓");
        // The activity is built directly from an Intent carrying structureType "3" and the
        // warehouse, not reached through the data card.
        StorageActivity screen = org.robolectric.Robolectric.buildActivity(StorageActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), StorageActivity.class)
                        .putExtra("structureType", "3").putExtra("warehouseBean", other)).setup().get();
        // At least two toasts are awaited because each of the two loads shows its own refusal
        // message.
        AppTestSupport.waitFor("the refusals", () -> ShadowToast.shownToastCount() >= 2);
        assertEquals("无此仓库权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StockScreens.list(screen, SaleOverviewAdapter.class).getAdapter().getItemCount());
        assertEquals(0, StockScreens.list(screen, StockStructureAdapter.class).getAdapter().getItemCount());
    }

    private static RecyclerView structure(StorageActivity screen) {
        RecyclerView list = StockScreens.list(screen, StockStructureAdapter.class);
        // Waits until the structure adapter holds at least one item, so callers may read position
        // 0.
        AppTestSupport.waitFor("the structure", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<?> overview(StorageActivity screen) {
        return ((SaleOverviewAdapter) StockScreens.list(screen, SaleOverviewAdapter.class).getAdapter()).getData();
    }

    private static int type(RecyclerView list, int position) {
        // Reads the item type from the adapter's data rather than from the laid-out views, so rows
        // that are off screen count too.
        return ((MultiItemEntity) ((StockStructureAdapter) list.getAdapter()).getData().get(position)).getItemType();
    }

    private static String text(StorageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
