/*
 * Robolectric tests that open each kind of calendar chooser, tap cells in its month or year grid,
 * confirm, and check the DateSelection that reaches the shared listener. Each test gets a fresh
 * Activity from setUp, and open() builds the dialog and returns it once it is showing. click()
 * lays out the grid's RecyclerView first so that cell view holders exist, and confirm() presses
 * the confirm button and drains the main looper. The field result is written only by the listener,
 * so it stays null until some dialog in the test hands back a selection.
 */
package com.calvitia.lib.snt_calendar_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    private Activity activity;
    private DateSelection result;
    /**
     * Records whatever selection a dialog delivers. JUnit makes a new test instance per test, so
     * result starts out null in every test.
     */
    private final OnResultListener listener = s -> result = s;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based month is shifted down: day(2024, 5, 15)
        // sets month index 4, May. The time of day keeps the current clock value.
        c.set(year, month - 1, day);
        return c;
    }

    private static String fmt(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private CalendarDialog.Builder builder(CalendarType type) {
        // Every dialog reports to the same listener. Which returned texts use this yyyyMMdd format
        // depends on the calendar type, as the assertions in each test record.
        return new CalendarDialog.Builder(activity).setCalendarType(type).setListener(listener)
                .setDateTimeFormat(new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
    }

    /** Shows the built dialog the way the app's screens do, and returns it. */
    private Dialog open(CalendarDialog.Builder b) {
        // The chained build calls show the dialog. Idling the main looper runs any posted show
        // work, so ShadowDialog can return it as the latest dialog.
        b.build().build();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Clicks grid cell pos; for May 2024 (1st a Wednesday) day d of May is cell d + 1. */
    private void click(Dialog d, int pos) {
        RecyclerView rv = d.findViewById(R.id.rv_month_choice);
        // An exact 700 x 3000 measure and layout makes the RecyclerView bind a holder for each
        // visible cell. Without it, findViewHolderForAdapterPosition returns null and the next
        // line throws. For example, day 12 of May 2024 is cell 13.
        rv.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 700, 3000);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.ll_content).performClick();
    }

    private void confirm(Dialog d) {
        // Idling after the click lets a posted toast or dismissal happen before the test asserts.
        d.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertHidden(Dialog d, int... ids) {
        // The arrows must be INVISIBLE, not GONE, for this check to pass.
        for (int id : ids) assertEquals(View.INVISIBLE, d.findViewById(id).getVisibility());
    }

    @Test
    public void dayDialogPicksADayWithinTheBounds() {
        // The bounds are 10 to 20 May 2024, with the 15th as the starting date.
        Dialog d = open(builder(CalendarType.DAY).setStartDate(day(2024, 5, 15))
                .setMinDate(day(2024, 5, 10)).setMaxDate(day(2024, 5, 20)));
        assertEquals("2024年5月", ((TextView) d.findViewById(R.id.txt_year)).getText().toString());
        // With both bounds inside May 2024, none of the four year or month arrows are offered.
        assertHidden(d, R.id.ib_last_year, R.id.ib_last_month, R.id.ib_next_month, R.id.ib_next_year);

        // Day 12 is inside the bounds. The two taps that follow land on disabled cells and must
        // not replace it, which the result below confirms.
        click(d, 12 + 1);
        click(d, 25 + 1); // after setMaxDate: disabled
        click(d, 8 + 1);  // before setMinDate: disabled
        confirm(d);

        assertEquals(CalendarType.DAY, result.getType());
        assertEquals("2024-05-12", fmt("yyyy-MM-dd", result.getSelectedDate()));
        // For DAY the range text reads yyyy-MM-dd, not the builder's yyyyMMdd format.
        assertEquals("2024-05-12", result.getRangeText());
        // A confirm that delivers a result also dismisses the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void weekDialogReturnsTheMondayToSundayWeekOfTheTappedDay() {
        Dialog d = open(builder(CalendarType.WEEK).setStartDate(day(2024, 5, 15))
                .setMinDate(day(2024, 5, 8)).setMaxDate(day(2024, 5, 24)));
        // Sunday 19 May is cell 20, and it selects the Monday-to-Sunday week of 13 to 19 May.
        click(d, 19 + 1); // Sunday
        click(d, 27 + 1); // after setMaxDate: disabled
        confirm(d);

        assertEquals(CalendarType.WEEK, result.getType());
        // The week's start and end texts use the builder's yyyyMMdd format.
        assertEquals("20240513", result.getStartText());
        assertEquals("20240519", result.getEndText());
        assertEquals(Calendar.MONDAY, result.getStartDate().get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SUNDAY, result.getEndDate().get(Calendar.DAY_OF_WEEK));
        // Only the ending is asserted, so whatever precedes the bracketed dates is not pinned. The
        // message argument prints the whole text if the check fails.
        assertTrue(result.getRangeText(), result.getRangeText().endsWith("周 [05.13-05.19]"));
    }

    @Test
    public void monthDialogPicksAMonthWithinTheBounds() {
        // The month grid is bounded from March to October 2024.
        Dialog d = open(builder(CalendarType.MONTH).setStartDate(day(2024, 5, 15))
                .setMinDate(day(2024, 3, 1)).setMaxDate(day(2024, 10, 1)));
        assertEquals("2024年", ((TextView) d.findViewById(R.id.txt_year)).getText().toString());
        assertHidden(d, R.id.ib_last_year, R.id.ib_next_year);
        // Month cells count from zero at January: cell 6 is July, 10 is November and 1 is
        // February.
        click(d, 6);  // July
        click(d, 10); // November, after setMaxDate: disabled
        click(d, 1);  // February, before setMinDate: disabled
        confirm(d);

        assertEquals(CalendarType.MONTH, result.getType());
        // A month comes back as its first day: July gives 20240701.
        assertEquals("20240701", fmt("yyyyMMdd", result.getSelectedDate()));
        assertEquals("20240701", result.getRangeText());
        assertFalse(d.isShowing());
    }

    @Test
    public void dayScopeDialogPicksARangeWithinTheBounds() {
        // The dialog opens with 12 to 14 May already chosen, inside bounds of 10 to 20 May.
        Dialog d = open(builder(CalendarType.DAY_SCOPE).setRangeStart(day(2024, 5, 12)).setRangeEnd(day(2024, 5, 14))
                .setMinDate(day(2024, 5, 10)).setMaxDate(day(2024, 5, 20)));
        assertEquals("2024年5月", ((TextView) d.findViewById(R.id.txt_year)).getText().toString());
        assertHidden(d, R.id.ib_last_year, R.id.ib_last_month, R.id.ib_next_month, R.id.ib_next_year);

        // Because a complete range exists, this tap discards it and starts a new one at the 16th.
        click(d, 16 + 1); // a full range is dropped: 16 becomes the start
        click(d, 25 + 1); // disabled
        // A tap earlier than the start becomes the new start, and 16 moves to the end: 11 to 16
        // May.
        click(d, 11 + 1); // before the start: 11 to 16
        confirm(d);

        assertEquals(CalendarType.DAY_SCOPE, result.getType());
        assertEquals("2024-05-11", result.getStartText());
        assertEquals("2024-05-16", result.getEndText());
        // Here the start and end texts read yyyy-MM-dd, while the range text joins two yyyyMMdd
        // dates with " ~ ".
        assertEquals("20240511 ~ 20240516", result.getRangeText());
        assertFalse(d.isShowing());
    }

    @Test
    public void dayScopePresetsEndYesterday() {
        // Each row pairs a preset radio button with its length in days.
        int[][] presets = {{R.id.rb_lastday, 1}, {R.id.rb_7days, 7}, {R.id.rb_30days, 30}, {R.id.rb_90days, 90}};
        for (int[] preset : presets) {
            // Each preset gets a new dialog, and each confirm overwrites result.
            Dialog d = open(builder(CalendarType.DAY_SCOPE));
            d.findViewById(preset[0]).performClick();
            confirm(d);

            Calendar first = Calendar.getInstance();
            // An N-day preset starts N days before today and ends yesterday. For example, 7 days
            // run from today-7 to today-1.
            first.add(Calendar.DAY_OF_MONTH, -preset[1]);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            assertEquals(fmt("yyyy-MM-dd", first), result.getStartText());
            // The one-day preset covers yesterday alone and returns no end date.
            if (preset[1] == 1) {
                assertNull(result.getEndDate()); // a single day comes back as the start only
            } else {
                assertEquals(fmt("yyyy-MM-dd", yesterday), result.getEndText());
            }
        }
    }

    @Test
    public void monthScopeDialogPicksAMonthRangeWithinTheBounds() {
        // The preset range is April to June, and the bounds are March to October.
        Dialog d = open(builder(CalendarType.MONTH_SCOPE).setRangeStart(day(2024, 4, 1)).setRangeEnd(day(2024, 6, 1))
                .setMinDate(day(2024, 3, 1)).setMaxDate(day(2024, 10, 1)));
        assertEquals("2024年", ((TextView) d.findViewById(R.id.txt_year)).getText().toString());
        assertHidden(d, R.id.ib_last_year, R.id.ib_next_year);

        // August is cell 7. The tap replaces the complete April–June range with a new start.
        click(d, 7);  // August: a full range is dropped, August becomes the start
        click(d, 10); // November: disabled
        // May (cell 4) comes before the August start, so the range becomes May to August.
        click(d, 4);  // May, before the start: May to August
        confirm(d);

        assertEquals(CalendarType.MONTH_SCOPE, result.getType());
        assertEquals("20240501", result.getStartText());
        assertEquals("20240801", result.getEndText());
        // Mirrors DAY_SCOPE the other way round: the start and end texts use yyyyMMdd, while the
        // range text uses yyyy-MM-dd.
        assertEquals("2024-05-01 ~ 2024-08-01", result.getRangeText());
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmWithNothingPickedShowsAToastAndKeepsTheDialogOpen() {
        // The Builder always gives DAY/WEEK/MONTH a start date, so those are opened without one.
        Dialog[] dialogs = {
                new DateChoiceDialog(activity, new CalendarConfig(CalendarType.DAY, null, listener), false),
                new MonthChoiceDialog(activity, new CalendarConfig(CalendarType.MONTH, null, listener)),
                null, null};
        // These two dialogs are built directly with a null start date, so nothing is selected, and
        // are shown without open().
        dialogs[0].show();
        dialogs[1].show();
        dialogs[2] = open(builder(CalendarType.DAY_SCOPE));
        dialogs[3] = open(builder(CalendarType.MONTH_SCOPE));
        // The texts line up with the dialogs by index: the two date dialogs expect one prompt and
        // the two month dialogs the other.
        String[] toasts = {"请点击选择日期", "请点击选择月份", "请点击选择日期", "请点击选择月份"};
        for (int i = 0; i < dialogs.length; i++) {
            confirm(dialogs[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A refused confirm leaves the dialog open.
            assertTrue(dialogs[i].isShowing());
        }
        // None of the four confirms reached the listener.
        assertNull(result);
    }
}
