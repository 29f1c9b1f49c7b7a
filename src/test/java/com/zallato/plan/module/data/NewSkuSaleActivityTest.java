/*
 * Drives the new-product sales screen under Robolectric. Each test logs in through AppTestSupport,
 * opens the screen through NewSkuSaleActivity.start, and checks titles, indicator selection, the
 * line chart and the structure lists. The first test walks the scope buttons, the time picker
 * dialog and a channel drill-down. The second goes through the product search screen into one
 * product's breakdown. The third hands an empty reply straight to showProductOverview. Chart data
 * arrives off the main thread, so every chart check waits for the value it expects instead of
 * reading it once.
 */
package com.zallato.plan.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.data.LineData;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.module.data.newsku.NewSkuSaleActivity;
import com.zallato.plan.module.data.pojo.NewProductOverviewPoJo;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** New-product sales: scope and picker, indicators and chart, structures, drill-down, product search and breakdown. */
@RunWith(RobolectricTestRunner.class)
public class NewSkuSaleActivityTest extends AnalysisScreens {
    /** Logs in and opens the screen with the Intent NewSkuSaleActivity.start builds; waits for the strip. */
    private void open(String user, String password) {
        // The activity that login returns is only the context that start launches from.
        Activity main = AppTestSupport.login(user, password);
        // An empty first argument and three nulls give no channel, shop or product, and the first
        // test then finds the overview title on this screen.
        NewSkuSaleActivity.start(main, "", null, null, null);
        showNext();
    }

    @Test
    public void newProductScopesPickerIndicatorsStructuresAndChannelDrillDown() {
        open("admin", "admin123");
        assertEquals("新品总览", text(R.id.tv_channel));
        assertEquals("新品销售构成", text(R.id.tv_sale_structure));
        assertEquals(dayRange(7), text(R.id.tv_time));
        // The first entry of the indicator strip has item type 1 on this screen.
        assertEquals(1, indicators().get(0).getItemType());
        assertEquals("销售额", chart().getDataSetByIndex(0).getLabel());
        tapIndicator(1, "销量");
        // Exactly one of the five indicators may be selected after the tap: index 1, and no other.
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 1, ((NewProductOverviewPoJo.NewProductOverview) indicators().get(i)).isSelected());
        }

        click(R.id.rb_level);
        List<MultiItemEntity> levels = AppTestSupport.data(list("FRAGMENT_SALE_LEVEL"));
        // Item 0 of the level list is the pie and the rest are rows, so the pie has one slice per
        // row; four items would mean three slices.
        assertEquals(levels.size() - 1, ((PieChartBean) levels.get(0)).getPieDatas().size());
        click(R.id.rb_month);
        // The month scope covers the current month only, so its chart holds a single entry.
        AppTestSupport.waitFor("the month chart", () -> entries() == 1);

        // The picker is shown (its chain ends in .build().build()) and its result reloads the screen.
        click(R.id.rb_day);
        // The day scope reloads; its chart is built on a background thread and could land after the 30-day one.
        AppTestSupport.waitFor("the 7-day chart", () -> entries() == daysShown(7));
        click(R.id.fl_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Choosing the 30-day preset changes nothing until confirm is pressed, so the range is
        // only asserted after that.
        picker.findViewById(R.id.rb_30days).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(dayRange(30), text(R.id.tv_time));
        AppTestSupport.waitFor("the 30-day chart", () -> entries() == daysShown(30));

        // A channel row opens that channel's new-product sales, whose rows are its shops.
        click(R.id.rb_channel);
        // Row 1 is used because row 0 of a structure list is the pie.
        clickInRow(list("FRAGMENT_SALE_CHANNEL"), 1, R.id.tv_title);
        // peekNextStartedActivity reads the Intent without taking it off Robolectric's queue of
        // started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        UserPoJo.Channel channel = (UserPoJo.Channel) started.getSerializableExtra("channel");
        assertEquals("0", started.getStringExtra("structureType"));
        showNext();
        assertEquals(channel.getChannelName(), text(R.id.tv_channel));
        // A channel screen hides the structure tabs, so only its shop rows are shown.
        assertEquals(View.GONE, screen.findViewById(R.id.rg_structure).getVisibility());
        clickInRow(list("FRAGMENT_SALE_CHANNEL"), 1, R.id.tv_title);
        // getNextStartedActivity takes the Intent off the queue, unlike the peek above.
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shop row keeps the channel it came from, and both sides are compared by channel
        // number.
        assertEquals(channel.getChannelNo(), ((UserPoJo.Channel) started.getSerializableExtra("channel")).getChannelNo());
        assertTrue(started.hasExtra("shopBean"));
    }

    @Test
    public void theSearchFindsANewProductWhichOpensItsOwnBreakdown() {
        open("zhangsan", "pass123");
        click(R.id.iv_search);
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The search icon opens the shared cloud search screen, and the type extra tells it to
        // look for new products.
        assertEquals(SearchCloudSkuActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("TYPE_COMMON_NEW_PRODUCT", search.getStringExtra("type"));
        // From here on, screen is the search screen, not the sales screen.
        screen = AppTestSupport.nextStarted();
        TextView field = screen.findViewById(R.id.et_search);
        field.setText("开心果");
        // The search runs on the IME search action, not on every text change.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = screen.findViewById(R.id.common_recycler_view);
        // Results arrive asynchronously, so the test waits for the adapter to hold data before
        // tapping row 0.
        AppTestSupport.waitFor("the results", () -> !AppTestSupport.data(results).isEmpty());
        clickInRow(results, 0, 0);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // A product breakdown is opened with structureType "4" and no channel, only the product.
        assertEquals("4", started.getStringExtra("structureType"));
        assertNull(started.getSerializableExtra("channel"));
        ProductBean product = (ProductBean) started.getSerializableExtra("productBean");
        assertEquals("盐焗开心果", product.getProductName());
        showNext();
        assertEquals("盐焗开心果", text(R.id.tv_channel));
        assertEquals("销售构成", text(R.id.tv_sale_structure));
        // The product screen hides both the structure tabs and the search icon, so it cannot be
        // narrowed further.
        assertEquals(View.GONE, screen.findViewById(R.id.rg_structure).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_search).getVisibility());
        List<MultiItemEntity> rows = AppTestSupport.data(list("FRAGMENT_SALE_CHANNEL"));
        // The first pie slice of the product's channel list is keyed by the channel name.
        assertEquals("华东渠道", ((PieChartBean) rows.get(0)).getPieDatas().get(0).get("key"));
    }

    @Test
    public void anEmptyReplyDropsTheSelection() {
        open("zhangsan", "pass123");
        LineData before = chart();
        ((NewSkuSaleActivity) screen).showProductOverview(true, "", new NewProductOverviewPoJo());
        // The chart is rebuilt off the main thread, so the test waits until chart() returns a
        // LineData other than the one captured before.
        AppTestSupport.waitFor("the empty chart", () -> chart() != before);
        assertTrue(indicators().isEmpty());
        assertEquals("", chart().getDataSetByIndex(0).getLabel()); // not the last reply's "销售额"
    }
}
