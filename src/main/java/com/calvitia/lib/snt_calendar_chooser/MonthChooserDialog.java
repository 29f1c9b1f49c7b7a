/*
 * Dialog that shows a grid of one year's months with previous/next year buttons and a confirm
 * button, backed by MonthAdapter. The constructor reads bounds, colors, the listener and a prior
 * selection from CalendarConfig, then opens on the year of that selection. showYear rebuilds the
 * month cells whenever the year changes. On confirm, confirmSelection turns the adapter's
 * start/end into a DateSelection for the result listener, and the dialog closes.
 */
package com.calvitia.lib.snt_calendar_chooser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月份选择弹框
 */
public class MonthChooserDialog extends BaseCalendarDialog implements MonthAdapter.SelectionListener {


    private TextView yearText;
    private ImageButton lastYearButton;
    private ImageButton nextYearButton;

    private MonthAdapter adapter;

    /**
     * Year currently shown; the year buttons shift it, and showYear replaces it with a fresh copy
     * of the date it is given.
     */
    private Calendar displayedCalendar;

    private CalendarConfig config;

    private OnResultListener resultListener;

    private Calendar maxDate;
    private Calendar minDate;

    /**
     * 确认选择
     */
    public void confirmSelection() {
        // Nothing is reported without a listener or adapter, and nothing when no month is selected
        // (the final else returns early).
        if (resultListener != null) {
            if (adapter != null) {
                DateSelection result = new DateSelection();
                result.setType(config.getCalendarType());
                //只点选了一个开始时间
                if (adapter.getStartDate() != null && adapter.getEndDate() == null) {
                    // A lone start and a lone end are reported the same way: as startDate with a
                    // single-date rangeText and a null endDate.
                    Calendar date = adapter.getStartDate();
                    result.setStartDate(date);
                    result.setStartText(config.getDateTimeFormat().format(date.getTime()));
                    result.setRangeText(config.getDateFormat().format(date.getTime()));
                    result.setEndDate((Calendar) null);
                } else if (adapter.getStartDate() == null && adapter.getEndDate() != null) {
                    //只传入了一个结束日期
                    Calendar date = adapter.getEndDate();
                    result.setStartDate(date);
                    result.setStartText(config.getDateTimeFormat().format(date.getTime()));
                    result.setRangeText(config.getDateFormat().format(date.getTime()));
                    result.setEndDate((Calendar) null);
                } else if (adapter.getStartDate() != null && adapter.getEndDate() != null) {
                    //开始时间小于结束时间
                    result.setStartDate(adapter.getStartDate());
                    result.setStartText(config.getDateTimeFormat().format(adapter.getStartDate().getTime()));
                    result.setEndDate(adapter.getEndDate());
                    result.setEndText(config.getDateTimeFormat().format(adapter.getEndDate().getTime()));
                    // Two months formatted by getDateFormat become "A ~ B"; the tap handling in
                    // MonthAdapter places the earlier month in start.
                    result.setRangeText(config.getDateFormat().format(adapter.getStartDate().getTime())
                            + " ~ " + config.getDateFormat().format(adapter.getEndDate().getTime()));
                } else {
                    return;
                }
                resultListener.onResult(result);
            }
        }
    }

    public MonthChooserDialog(@NonNull Context context, final CalendarConfig calendarConfig) {
        super(context);
        this.config = calendarConfig;
        this.resultListener = calendarConfig.getListener();

        this.maxDate = calendarConfig.getMaxCalendar();
        this.minDate = calendarConfig.getMinCalendar();

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.month_date_choice_dialog, null);
        this.setContentView(v);

        TextView confirmButton = (TextView) v.findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the dialog stays open and shows a hint; otherwise the
                // result is delivered before dismissing.
                if (adapter.getStartDate() == null && adapter.getEndDate() == null) {
                    Toast.makeText(getContext(), "请点击选择月份", Toast.LENGTH_SHORT).show();

                } else {
                    confirmSelection();
                    MonthChooserDialog.this.dismiss();
                }

            }
        });

        confirmButton.setBackgroundColor(calendarConfig.getConfirmColor());


        yearText = (TextView) v.findViewById(R.id.txt_year);
        lastYearButton = (ImageButton) v.findViewById(R.id.ib_last_year);
        nextYearButton = (ImageButton) v.findViewById(R.id.ib_next_year);

        lastYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showYear hides this button at or below minDate's year, which stops paging past
                // the lower bound; the next button is handled the same way for maxDate.
                displayedCalendar.add(Calendar.YEAR, -1);
                showYear(displayedCalendar);
            }
        });

        nextYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayedCalendar.add(Calendar.YEAR, 1);
                showYear(displayedCalendar);
            }
        });

        RecyclerView monthList = (RecyclerView) v.findViewById(R.id.rv_month_choice);

        // Four columns lay twelve months out as three rows.
        GridLayoutManager manager = new GridLayoutManager(context, 4);

        monthList.setLayoutManager(manager);

        // getResult() must be non-null here; its start and end preselect months in the adapter.
        Calendar date1 = calendarConfig.getResult().getStartDate();
        Calendar date2 = calendarConfig.getResult().getEndDate();


        adapter = new MonthAdapter(context, date1, date2,
                minDate, maxDate,
                calendarConfig.getSelectedColor(), calendarConfig.getSelectedAlpha(),
                this);


        monthList.setAdapter(adapter);


        //显示选择日期所在的年份
        Calendar date = null;
        // Opening year: the end date's year if set, else the start date's, else the current year.
        if (date2 == null) {
            if (date1 == null) {
                date = Calendar.getInstance();
            } else {
                date = date1;
            }
        } else {
            date = date2;
        }
        showYear(date);


    }


    private void showYear(Calendar date) {
        displayedCalendar = Calendar.getInstance();
        displayedCalendar.setTime(date.getTime());

        // One Calendar per month of the year, each set to day 1 and keeping the current time of
        // day from getInstance.
        int monthFrom = date.getActualMinimum(Calendar.MONTH);
        int monthTo = date.getActualMaximum(Calendar.MONTH);
        int year = date.get(Calendar.YEAR);

        List<Calendar> months = new ArrayList<>();
        for (int m = monthFrom; m <= monthTo; m++) {
            Calendar c = Calendar.getInstance();
            c.set(year, m, 1);
            months.add(c);
        }
        adapter.setMonths(months);
        adapter.notifyDataSetChanged();

        yearText.setText(year + "年");


        if (maxDate != null) {
            // Buttons become INVISIBLE rather than GONE, so the year text keeps its position. A
            // null bound leaves that button's visibility as the layout set it.
            if (year >= maxDate.get(Calendar.YEAR)) {
                nextYearButton.setVisibility(View.INVISIBLE);
            } else {
                nextYearButton.setVisibility(View.VISIBLE);
            }
        }

        if (minDate != null) {
            if (year <= minDate.get(Calendar.YEAR)) {
                lastYearButton.setVisibility(View.INVISIBLE);
            } else {
                lastYearButton.setVisibility(View.VISIBLE);
            }
        }


    }


}
