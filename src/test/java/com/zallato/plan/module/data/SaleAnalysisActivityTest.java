package com.zallato.plan.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.data.LineData;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.data.pojo.SaleOverviewPoJo;
import com.zallato.plan.module.data.sale.SaleAnalysisActivity;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.bean.ShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sales analysis: day/month scope and picker, indicator strip and chart, structure lists with pies, drill-down. */
@RunWith(RobolectricTestRunner.class)
public class SaleAnalysisActivityTest extends AnalysisScreens {
    /** Logs in and opens the screen with the Intent SaleAnalysisActivity.start builds; waits for the strip. */
    private void open(String user, String password, UserPoJo.Channel channel, ShopBean shop) {
        Activity main = AppTestSupport.login(user, password);
        SaleAnalysisActivity.start(main, channel == null ? "" : "0", channel, shop);
        showNext();
    }

    /** The visible structure fragment's rows, once loaded. */
    private List<MultiItemEntity> rows(String tag) {
        return AppTestSupport.data(list(tag));
    }

    @Test
    public void scopesPickerIndicatorsAndStructuresOfTheSalesOverview() {
        open("admin", "admin123", null, null);
        assertEquals("销售总览", text(R.id.tv_channel));
        assertEquals(dayRange(7), text(R.id.tv_time));
        assertEquals(daysShown(7), entries());
        // The first indicator is preselected and charted; a tap moves the selection and redraws with its key.
        assertTrue(((SaleOverviewPoJo.SaleOverview) indicators().get(0)).isSelected());
        assertEquals("销售额", chart().getDataSetByIndex(0).getLabel());
        tapIndicator(2, "毛利额");
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 2, ((SaleOverviewPoJo.SaleOverview) indicators().get(i)).isSelected());
        }

        // Structures: a pie of the rows first, then the rows, per channel, category and shop level.
        List<MultiItemEntity> channels = rows("FRAGMENT_SALE_CHANNEL");
        List<Map<String, String>> pie = ((PieChartBean) channels.get(0)).getPieDatas();
        assertEquals(channels.size() - 1, pie.size());
        assertTrue(pie.get(0).get("key"), pie.get(0).get("key").endsWith("渠道"));
        click(R.id.rb_category);
        List<MultiItemEntity> categories = rows("FRAGMENT_SALE_CATEGORY");
        assertEquals(2, categories.get(1).getItemType());
        assertEquals(categories.size() - 1, ((PieChartBean) categories.get(0)).getPieDatas().size());
        click(R.id.rb_level);
        List<MultiItemEntity> levels = rows("FRAGMENT_SALE_LEVEL");
        assertEquals(3, levels.get(1).getItemType());
        List<Map<String, String>> levelPie = ((PieChartBean) levels.get(0)).getPieDatas();
        RecyclerView levelList = (RecyclerView) list("FRAGMENT_SALE_LEVEL");
        for (int i = 0; i < levelPie.size(); i++) {
            assertTrue(levelPie.get(i).get("key"), levelPie.get(i).get("key").endsWith("类店"));
            // Each level row names its level on screen, as its slice does.
            assertEquals(levelPie.get(i).get("key"),
                    ((TextView) AppTestSupport.row(levelList, i + 1).findViewById(R.id.tv_title)).getText().toString());
        }

        // Month scope: the current month, one chart row.
        click(R.id.rb_month);
        assertEquals(LocalDate.now().toString().substring(0, 7) + "至" + LocalDate.now().toString().substring(0, 7), text(R.id.tv_time));
        AppTestSupport.waitFor("the month chart", () -> entries() == 1);
        XAxis axis = ((AppLineChart) screen.findViewById(R.id.line_chart)).getXAxis();
        assertEquals(LocalDate.now().withDayOfMonth(1).toString().replace('-', '/'), axis.getValueFormatter().getFormattedValue(0f, axis));

        // The picker (day scope): the 30-day preset becomes the range, and everything reloads with it.
        click(R.id.rb_day);
        // The day scope reloads; its chart is built on a background thread and could land after the 30-day one.
        AppTestSupport.waitFor("the 7-day chart", () -> entries() == daysShown(7));
        click(R.id.fl_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.rb_30days).performClick();
        // 确定 is white text: its background must show.
        assertTrue(((ColorDrawable) picker.findViewById(R.id.btn_confirm).getBackground()).getAlpha() > 0);
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(dayRange(30), text(R.id.tv_time));
        AppTestSupport.waitFor("the 30-day chart", () -> entries() == daysShown(30));
    }

    @Test
    public void rowsDrillDownFromChannelsToShopsAndAShopOpensOnItsCategories() {
        open("admin", "admin123", null, null);
        View channelList = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_SALE_CHANNEL").getView().findViewById(R.id.recycler_view_analysis);
        rows("FRAGMENT_SALE_CHANNEL");
        clickInRow(channelList, 1, R.id.tv_title);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        UserPoJo.Channel channel = (UserPoJo.Channel) started.getSerializableExtra("channel");
        assertEquals("0", started.getStringExtra("structureType"));
        assertNull(started.getSerializableExtra("shopBean"));

        // A channel: its name as title, shop structure only, rows are shops.
        screen = AppTestSupport.nextStarted();
        AppTestSupport.waitFor("the channel's strip", () -> indicators().size() == 5);
        assertEquals(channel.getChannelName(), text(R.id.tv_channel));
        assertEquals("店铺销售构成", text(R.id.tv_sale_structure));
        assertEquals(View.GONE, screen.findViewById(R.id.rg_structure).getVisibility());
        List<MultiItemEntity> shops = rows("FRAGMENT_SALE_CHANNEL");
        assertEquals(4, shops.get(1).getItemType());
        View shopList = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_SALE_CHANNEL").getView().findViewById(R.id.recycler_view_analysis);
        clickInRow(shopList, 1, R.id.tv_title);
        started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ShopBean shop = (ShopBean) started.getSerializableExtra("shopBean");
        assertEquals(channel.getChannelNo(), ((UserPoJo.Channel) started.getSerializableExtra("channel")).getChannelNo());

        // A shop: its name as title, the category tab checked and its fragment the one shown.
        screen = AppTestSupport.nextStarted();
        AppTestSupport.waitFor("the shop's strip", () -> indicators().size() == 5);
        assertEquals(shop.getShopName(), text(R.id.tv_channel));
        assertEquals(View.GONE, screen.findViewById(R.id.rb_channel).getVisibility());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_category)).isChecked());
        List<MultiItemEntity> categories = rows("FRAGMENT_SALE_CATEGORY");
        assertEquals(2, categories.get(1).getItemType());
        assertNull(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("FRAGMENT_SALE_CHANNEL"));
    }

    @Test
    public void anEmptyReplyDropsTheSelectionAndAFailureEmptiesTheChart() {
        open("zhangsan", "pass123", null, null);
        SaleAnalysisActivity sale = (SaleAnalysisActivity) screen;
        LineData before = chart();
        sale.onSaleOverviewResult(true, "", new SaleOverviewPoJo());
        AppTestSupport.waitFor("the empty chart", () -> chart() != before);
        assertTrue(indicators().isEmpty());
        assertEquals("", chart().getDataSetByIndex(0).getLabel()); // not the last reply's "销售额"

        // The next reply selects its own first item; a tap then clears every other one.
        click(R.id.rb_day);
        AppTestSupport.waitFor("the reload", () -> indicators().size() == 5);
        // An older chart landing last would replace the placeholder checked below.
        AppTestSupport.waitFor("the reload's chart", () -> entries() == daysShown(7));
        tapIndicator(1, ((SaleOverviewPoJo.SaleOverview) indicators().get(1)).getTitle());
        List<Boolean> selected = new ArrayList<>();
        for (MultiItemEntity item : indicators()) selected.add(((SaleOverviewPoJo.SaleOverview) item).isSelected());
        assertEquals("[false, true, false, false, false]", selected.toString());

        LineData loaded = chart();
        sale.onSaleOverviewResult(false, "服务器错误", null);
        assertEquals(5, indicators().size());
        // The chart falls back to its one-point placeholder at 0.
        AppTestSupport.waitFor("the emptied chart", () -> chart() != loaded);
        assertEquals(1, entries());
        assertEquals(0f, chart().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }
}
