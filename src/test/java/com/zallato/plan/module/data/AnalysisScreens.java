package com.zallato.plan.module.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.data.LineData;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;

import org.junit.Before;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** Steps shared by the sales and new-product analysis tests: the indicator strip, chart, structure lists, ranges. */
abstract class AnalysisScreens {
    /** The stand-in's "today" (the real date); the app's ranges follow the device clock and the stand-in stops at this day. */
    static final LocalDate STAND_IN_TODAY = LocalDate.now();

    protected Activity screen;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Creates the screen the app started and waits for its indicator strip and chart. */
    protected void showNext() {
        screen = AppTestSupport.nextStarted();
        AppTestSupport.waitFor("the indicator strip", () -> indicators().size() == 5 && entries() > 0);
    }

    protected List<MultiItemEntity> indicators() {
        return AppTestSupport.data(screen.findViewById(R.id.rv_data_indicator));
    }

    protected LineData chart() {
        return ((AppLineChart) screen.findViewById(R.id.line_chart)).getData();
    }

    protected int entries() {
        return AppTestSupport.entries(screen.findViewById(R.id.line_chart));
    }

    protected String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** The visible structure fragment's list, once loaded. */
    protected View list(String tag) {
        shadowOf(Looper.getMainLooper()).idle(); // the switch's transaction
        Fragment f = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        AppTestSupport.waitFor(tag, () -> f.getView() != null && !AppTestSupport.data(f.getView().findViewById(R.id.recycler_view_analysis)).isEmpty());
        assertTrue(tag, f.isVisible());
        return f.getView().findViewById(R.id.recycler_view_analysis);
    }

    /**
     * Taps the indicator at position and waits for the chart drawn under its title. Charts are built on background
     * threads, so the test must let each one land before it sends anything that draws another.
     */
    protected void tapIndicator(int position, String title) {
        clickInRow(screen.findViewById(R.id.rv_data_indicator), position, 0);
        AppTestSupport.waitFor(title + "'s chart", () -> title.equals(chart().getDataSetByIndex(0).getLabel()));
    }

    /** Lays a list out tall and clicks its row (id 0) or a child view of the row. */
    static void clickInRow(View list, int position, int id) {
        ((RecyclerView) list).scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        View row = ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Chart rows the stand-in sends for days from (device today - back) to device yesterday. */
    static int daysShown(int back) {
        LocalDate now = LocalDate.now();
        LocalDate end = now.minusDays(1).isAfter(STAND_IN_TODAY) ? STAND_IN_TODAY : now.minusDays(1);
        return (int) Math.max(0, ChronoUnit.DAYS.between(now.minusDays(back), end) + 1);
    }

    static String dayRange(int back) {
        LocalDate now = LocalDate.now();
        return now.minusDays(back) + "至" + now.minusDays(1);
    }
}
