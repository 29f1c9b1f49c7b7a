/*
 * Shows a dialog in which the user picks one day or a day range on a month grid, either directly
 * or through quick buttons for yesterday and the last 7, 30 or 90 days. The start and end dates
 * and the grid cells live in a DateChoiceAdapter, and showMonth builds each month's list of days
 * and hands it to the adapter. Quick buttons push dates into the adapter through setRange. Range
 * changes reported back through onRangeChanged re-check the matching quick button, with the radio
 * listener detached so the two paths do not trigger each other. currentMonth is the state shared
 * by the month and year arrows, and showMonth recomputes their visibility against the optional min
 * and max dates. On confirm the dates are formatted into a DateSelection and passed to the
 * config's listener.
 */
package com.calvitia.lib.snt_calendar_chooser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens in both directions: radio button changes set the adapter's range, and range changes from
 * the adapter set the radio buttons.
 */
public class DateScopeDialog extends BaseCalendarDialog implements
        RadioGroup.OnCheckedChangeListener, DateChoiceAdapter.DateRangeListener {
    private RadioGroup fastGroup;
    private RadioButton lastDayButton, sevenDaysButton, thirtyDaysButton, ninetyDaysButton;
    private TextView yearText;
    /**
     * Both bounds may be null; a null bound leaves the matching arrow buttons at whatever
     * visibility they already have.
     */
    private Calendar maxDate, minDate;
    private ImageButton lastMonthButton, nextMonthButton, lastYearButton, nextYearButton;
    /**
     * Always a private copy made by showMonth, so the arrow handlers can shift it in place without
     * moving any date held by the adapter or the config.
     */
    private Calendar currentMonth;
    private DateChoiceAdapter monthAdapter;
    private OnResultListener callback;
    private CalendarConfig config;

    /**
     * config and config.getResult() are both dereferenced here, so neither may be null; the
     * result's start and end dates may be.
     */
    public DateScopeDialog(@NonNull Context context,final CalendarConfig config) {
        super(context);
        this.callback = config.getListener();
        this.maxDate = config.getMaxCalendar();
        this.minDate = config.getMinCalendar();
        this.config=config;

        View rootView = LayoutInflater.from(context).inflate(R.layout.date_scope_choice_dialog, null);
        setContentView(rootView);
        TextView confirmButton = (TextView) rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One end of the range is enough, because confirm treats a lone start or a lone
                // end as a single day.
                if (monthAdapter.getStartDate() != null || monthAdapter.getEndDate() != null) {
                    confirm();
                } else {
                    Toast.makeText(getContext(), "请点击选择日期", Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmButton.setBackgroundColor(config.getConfirmColor());
        fastGroup = (RadioGroup) rootView.findViewById(R.id.rg_fast);
        lastDayButton = (RadioButton) rootView.findViewById(R.id.rb_lastday);
        sevenDaysButton = (RadioButton) rootView.findViewById(R.id.rb_7days);
        thirtyDaysButton = (RadioButton) rootView.findViewById(R.id.rb_30days);
        ninetyDaysButton = (RadioButton) rootView.findViewById(R.id.rb_90days);
        // The listener is attached before applyRangeToChecks runs below; that method detaches it
        // while it checks a button and attaches it again afterwards.
        fastGroup.setOnCheckedChangeListener(this);

        yearText = (TextView) rootView.findViewById(R.id.txt_year);
        lastYearButton = (ImageButton) rootView.findViewById(R.id.ib_last_year);
        nextYearButton = (ImageButton) rootView.findViewById(R.id.ib_next_year);
        lastMonthButton = (ImageButton) rootView.findViewById(R.id.ib_last_month);
        nextMonthButton = (ImageButton) rootView.findViewById(R.id.ib_next_month);
        lastYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add moves currentMonth in place, and showMonth then replaces it with a fresh
                // copy of the shifted month and redraws the grid and arrows.
                currentMonth.add(Calendar.YEAR, -1);
                showMonth(currentMonth);
            }
        });
        nextYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.YEAR, 1);
                showMonth(currentMonth);
            }
        });
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.MONTH, -1);
                showMonth(currentMonth);
            }
        });
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.MONTH, 1);
                showMonth(currentMonth);
            }
        });
        RecyclerView monthList = (RecyclerView) rootView.findViewById(R.id.rv_month_choice);
        // Seven columns, so each row holds one Monday-to-Sunday week, as laid out by showMonth.
        monthList.setLayoutManager(new GridLayoutManager(context, 7));
        Calendar start = config.getResult().getStartDate(), end = config.getResult().getEndDate();
        monthAdapter = new DateChoiceAdapter(context,start, end, minDate, maxDate, config.getSelectedColor(), config.getSelectedAlpha(), this);
        monthList.setAdapter(monthAdapter);
        // Opens on the end date's month, else the start date's month, else the current month.
        showMonth(end != null ? end : start != null ? start : Calendar.getInstance());
        // Pre-checks the quick button that matches the initial range, if one matches.
        applyRangeToChecks(start, end);

    }

    /**
     * Neither date is copied here, and the radio group is not touched. A null end falls back to
     * start, then to now, but only to choose which month to show.
     */
    public void setRange(Calendar start, Calendar end) {
        monthAdapter.setStartDate(start);
        monthAdapter.setEndDate(end);
        if (end == null) {
            end = (start != null ? start : Calendar.getInstance());
        }
        showMonth(end);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_lastday) {
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, -1);
            // A single day with a null start; the end alone marks yesterday.
            setRange(null, today);
        } else if (checkedId == R.id.rb_7days) {
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, -1);
            Calendar lastSevenDay = Calendar.getInstance();
            // The range runs from now minus 7 to now minus 1, both included, which is seven days
            // with today left out. The 30- and 90-day branches follow the same pattern.
            lastSevenDay.add(Calendar.DAY_OF_MONTH, -7);
            setRange(lastSevenDay, today);
        } else if (checkedId == R.id.rb_30days) {
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, -1);
            Calendar lastThirtyDay = Calendar.getInstance();
            lastThirtyDay.add(Calendar.DAY_OF_MONTH, -30);
            setRange(lastThirtyDay, today);
        } else if (checkedId == R.id.rb_90days) {
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, -1);
            Calendar ninetyDay = Calendar.getInstance();
            ninetyDay.add(Calendar.DAY_OF_MONTH, -90);
            setRange(ninetyDay, today);
        }
    }

    /**
     * Lists every day from the Monday on or before the 1st of the month to the Sunday on or after
     * its last day, so the count is always a multiple of 7.
     */
    private void showMonth(Calendar current_month) {
        // A copy is taken because the arrow handlers mutate currentMonth and must not shift the
        // caller's Calendar.
        currentMonth = Calendar.getInstance();
        currentMonth.setTime(current_month.getTime());

        Calendar firstDayOfMonth = Calendar.getInstance();

        // getInstance keeps the current time of day; only year, month and day are replaced, and
        // the day is set to the month's first day.
        firstDayOfMonth.set(current_month.get(Calendar.YEAR),
                current_month.get(Calendar.MONTH),
                current_month.getActualMinimum(Calendar.DAY_OF_MONTH));

        Calendar lastDayOfMonth = Calendar.getInstance();

        lastDayOfMonth.set(current_month.get(Calendar.YEAR),
                current_month.get(Calendar.MONTH),
                current_month.getActualMaximum(Calendar.DAY_OF_MONTH));

        Calendar firstDayRow = Calendar.getInstance();


        firstDayRow.setTime(firstDayOfMonth.getTime());

        // Steps back one day at a time until Monday, at most 6 steps.
        while (firstDayRow.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            firstDayRow.add(Calendar.DAY_OF_MONTH, -1);
        }

        Calendar lastDayRow = Calendar.getInstance();

        lastDayRow.setTime(lastDayOfMonth.getTime());

        // Steps forward to Sunday in the same way, so the grid ends on a full week.
        while (lastDayRow.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            lastDayRow.add(Calendar.DAY_OF_MONTH, 1);
        }

        List<Calendar> days = new ArrayList<>();

        int index = 0;

        Calendar temp = Calendar.getInstance();

        temp.setTime(firstDayRow.getTime());

        // The test runs before each add, so the day equal to lastDayRow is still added and then
        // ends the loop. For a 31-day month starting on a Wednesday, the list gets 2 leading days,
        // 31 days and 2 trailing days (the 31st is a Friday), 35 cells in all.
        while (temp.get(Calendar.YEAR) != lastDayRow.get(Calendar.YEAR) ||
                temp.get(Calendar.MONTH) != lastDayRow.get(Calendar.MONTH) ||
                temp.get(Calendar.DAY_OF_MONTH) != lastDayRow.get(Calendar.DAY_OF_MONTH)) {

            temp.setTime(firstDayRow.getTime());

            temp.add(Calendar.DAY_OF_MONTH, index);

            Calendar d = Calendar.getInstance();

            d.setTime(temp.getTime());

            days.add(d);

            index++;

        }

        int year = current_month.get(Calendar.YEAR);

        int month = current_month.get(Calendar.MONTH) + 1;

        // The adapter receives the month and its padded day list; the refresh on the next line
        // then redraws the grid.
        monthAdapter.setDisplayMonthAndDates(current_month, days);

        monthAdapter.notifyDataSetChanged();

        yearText.setText(year + "年" + month + "月");

        // Month numbers here are 1-based while Calendar.MONTH is 0-based, hence the +1 on every
        // comparison below.
        if (maxDate != null) {
            if (year == maxDate.get(Calendar.YEAR)) {

                nextYearButton.setVisibility(View.INVISIBLE);
                if ((month >= (maxDate.get(Calendar.MONTH) + 1))) {
                    nextMonthButton.setVisibility(View.INVISIBLE);
                } else {
                    nextMonthButton.setVisibility(View.VISIBLE);
                }
            } else if (year > maxDate.get(Calendar.YEAR)) {
                nextYearButton.setVisibility(View.INVISIBLE);
                nextMonthButton.setVisibility(View.INVISIBLE);
            } else {
                nextMonthButton.setVisibility(View.VISIBLE);
                // Next year is hidden when it would land past the max month. With the max in month
                // 3 of year Y, showing month 5 of Y-1 hides it, while month 3 of Y-1 keeps it
                // visible.
                nextYearButton.setVisibility(year == maxDate.get(Calendar.YEAR) - 1
                        && month > maxDate.get(Calendar.MONTH) + 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }

        // Mirrors the max checks for the previous-month and previous-year arrows.
        if (minDate != null) {
            if (year == minDate.get(Calendar.YEAR)) {
                lastYearButton.setVisibility(View.INVISIBLE);
                if ((month <= (minDate.get(Calendar.MONTH) + 1))) {
                    lastMonthButton.setVisibility(View.INVISIBLE);
                } else {
                    lastMonthButton.setVisibility(View.VISIBLE);
                }
            } else if (year < minDate.get(Calendar.YEAR)) {
                lastYearButton.setVisibility(View.INVISIBLE);
                lastMonthButton.setVisibility(View.INVISIBLE);
            } else {
                lastMonthButton.setVisibility(View.VISIBLE);
                // With the min in month 10 of year Y, showing month 8 of Y+1 hides previous-year,
                // because that jump would land on month 8 of Y, before the min.
                lastYearButton.setVisibility(year == minDate.get(Calendar.YEAR) + 1
                        && month < minDate.get(Calendar.MONTH) + 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }

    }

    @Override
    public void onRangeChanged(Calendar startDate, Calendar endDate) {
        applyRangeToChecks(startDate, endDate);
    }

    private void applyRangeToChecks(Calendar startDate, Calendar endDate) {
        // Detached so that the check and clearCheck calls below do not fire onCheckedChanged,
        // which would call setRange and overwrite the adapter's range.
        fastGroup.setOnCheckedChangeListener(null);

        // Builds the same windows as onCheckedChanged, now minus 1 for yesterday and now minus 7,
        // 30 or 90 for the starts, compared by calendar day only.
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, -1);
        Calendar sevenDay = Calendar.getInstance();
        sevenDay.add(Calendar.DAY_OF_MONTH, -7);
        Calendar thirtyDay = Calendar.getInstance();
        thirtyDay.add(Calendar.DAY_OF_MONTH, -30);
        Calendar ninetyDay = Calendar.getInstance();
        ninetyDay.add(Calendar.DAY_OF_MONTH, -90);

        if (startDate == null && endDate == null) {
            fastGroup.clearCheck();
        } else if (startDate == null || endDate == null) {
            // With only one end set, the non-null one is used as the single day.
            if (endDate != null) {
                startDate = endDate;
            }
            if (CalendarUtils.compareDays(startDate, today) == 0) {
                fastGroup.check(R.id.rb_lastday);
            } else {
                fastGroup.clearCheck();
            }
            // Only the single-day cases move the grid to that day's month; true ranges leave the
            // shown month as it is.
            showMonth(startDate);
        } else if (CalendarUtils.compareDays(startDate, endDate) == 0) {
            if (CalendarUtils.compareDays(endDate, today) == 0) {
                fastGroup.check(R.id.rb_lastday);
            } else {
                fastGroup.clearCheck();
            }
            showMonth(startDate);
        } else if (CalendarUtils.compareDays(startDate, sevenDay) == 0 && CalendarUtils.compareDays(endDate, today) == 0) {
            fastGroup.check(R.id.rb_7days);
        } else if (CalendarUtils.compareDays(startDate, thirtyDay) == 0 && CalendarUtils.compareDays(endDate, today) == 0) {
            fastGroup.check(R.id.rb_30days);
        } else if (CalendarUtils.compareDays(startDate, ninetyDay) == 0 && CalendarUtils.compareDays(endDate, today) == 0) {
            fastGroup.check(R.id.rb_90days);
        } else {
            fastGroup.clearCheck();
        }

        fastGroup.setOnCheckedChangeListener(this);
    }
    /**
     * Does nothing unless both the config listener and the adapter exist, and it returns without a
     * callback when neither date is set.
     */
    public void confirm() {
        if(callback!=null&&monthAdapter!=null) {
            DateSelection result = new DateSelection();
            result.setType(config.getCalendarType());
            // A lone end date is reported as the start date with a null end, the same shape as a
            // lone start.
            if(monthAdapter.getStartDate()==null&&monthAdapter.getEndDate()!=null){

                Calendar c=monthAdapter.getEndDate();

                result.setStartDate(c);

                result.setStartText(config.getDateFormat().format(c.getTime()));
                result.setRangeText(config.getDateTimeFormat().format(c.getTime()));

                result.setEndDate(null);

            }else if(monthAdapter.getStartDate()!=null&&monthAdapter.getEndDate()==null){

                Calendar c=monthAdapter.getStartDate();

                result.setStartDate(c);
                result.setStartText(config.getDateFormat().format(c.getTime()));
                result.setRangeText(config.getDateTimeFormat().format(c.getTime()));
                result.setEndDate(null);

            }else if(monthAdapter.getStartDate()!=null&&monthAdapter.getEndDate()!=null){

                result.setStartDate(monthAdapter.getStartDate());
                result.setStartText(config.getDateFormat().format(monthAdapter.getStartDate().getTime()));
                result.setEndDate(monthAdapter.getEndDate());
                result.setEndText(config.getDateFormat().format(monthAdapter.getEndDate().getTime()));
                // The range text joins both ends formatted with the date-time format and separated
                // by " ~ ", while the start and end texts use the date format.
                result.setRangeText(
                        config.getDateTimeFormat().format(monthAdapter.getStartDate().getTime()) + " ~ " + config.getDateTimeFormat().format(monthAdapter.getEndDate().getTime()));
            }else{
                return;
            }
            // In single mode the result carries this dialog and the dialog stays open. Otherwise
            // it is dismissed after the callback returns.
            if (config.isSingleMode()) {
                result.setStyle(this);
            }
            callback.onResult(result);
            if (!config.isSingleMode()) {
                dismiss();
            }

        }
    }
}
