/*
 * Shows a Monday-to-Sunday month grid. The user picks one day, or in week mode the
 * Monday-to-Sunday week that contains it, and the choice is reported through the config's
 * OnResultListener. The constructor reads limits from CalendarConfig, wires the navigation buttons
 * and builds a DayAdapter. updateMonth rebuilds the grid and the arrow visibility for any month,
 * the adapter calls back onDateSelected, and the confirm button runs confirmSelection. Navigation
 * moves the shared currentMonth, and taps replace selectedDate.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateChoiceDialog extends BaseCalendarDialog implements DayAdapter.OnDateSelectListener {
    private TextView yearText;
    private ImageButton lastYearButton;
    private ImageButton nextYearButton;
    private ImageButton lastMonthButton;
    private ImageButton nextMonthButton;
    private Calendar currentMonth;
    private Calendar startDate;
    private Calendar selectedDate;
    private Calendar minDate;
    private Calendar maxDate;
    private boolean singleMode;
    private OnResultListener listener;
    private CalendarConfig config;
    private boolean weekMode;
    private DayAdapter adapter;

    /**
     * Order matters here: the adapter must exist and the header views must be found before the
     * final updateMonth call, because that call fills the adapter and sets the header text.
     */
    public DateChoiceDialog(@NonNull Context context, CalendarConfig config, boolean week) {
        super(context);
        listener = config.getListener();
        maxDate = config.getMaxCalendar();
        singleMode = config.isSingleMode();
        minDate = config.getMinCalendar();
        startDate = config.getStartCalendar();
        this.config = config;
        weekMode = week;
        View v = LayoutInflater.from(context).inflate(R.layout.date_choice_dialog, null);
        setContentView(v);
        // selectedDate starts as the same start Calendar object, not a copy. Week-mode
        // confirmation shifts selectedDate, so it also moves the config's start.
        selectedDate = startDate;
        TextView confirmButton = v.findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection, only a toast prompt is shown. In single mode the dialog
                // stays open after confirming.
                if(selectedDate != null) {
                    confirmSelection();
                    if(!singleMode) {
                        dismiss();
                    }
                } else {
                    Toast.makeText(getContext(), "请点击选择日期", Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmButton.setBackgroundColor(config.getConfirmColor());

        yearText = v.findViewById(R.id.txt_year);
        lastYearButton = v.findViewById(R.id.ib_last_year);
        nextYearButton = v.findViewById(R.id.ib_next_year);
        lastMonthButton = v.findViewById(R.id.ib_last_month);
        nextMonthButton = v.findViewById(R.id.ib_next_month);
        lastYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation edits currentMonth in place and redraws. updateMonth then replaces
                // currentMonth with a fresh copy.
                currentMonth.add(Calendar.YEAR, -1);
                updateMonth(currentMonth);
            }
        });

        nextYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.YEAR, 1);
                updateMonth(currentMonth);
            }
        });

        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.MONTH, -1);
                updateMonth(currentMonth);
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.MONTH, 1);
                updateMonth(currentMonth);
            }
        });

        RecyclerView dayList = v.findViewById(R.id.rv_month_choice);
        dayList.setLayoutManager(new GridLayoutManager(context, 7));
        // Seven grid columns match the whole Monday-to-Sunday weeks that updateMonth emits.
        adapter = new DayAdapter(context, startDate, minDate, maxDate, week, config.getSelectedColor(), config.getSelectedAlpha(), this);

        dayList.setAdapter(adapter);

        // A null start shows the current month.
        updateMonth(startDate != null ? startDate : Calendar.getInstance());
    }

    @Override
    public void show() {
        // On every show, the remembered selectedDate is handed to the adapter, so reopening this
        // instance carries the last tap rather than only the construction-time start.
        super.show();
        if(adapter != null && selectedDate != null) {
            adapter.setSelectedDate(selectedDate);
        }
    }

    public void confirmSelection() {
        // Week mode reports the Monday-to-Sunday week around selectedDate: start and end
        // Calendars, their dateTimeFormat texts, and a range text built from the week number and
        // the MM.dd of that Monday and Sunday. Nothing is reported when the listener or the
        // selection is null.
        if(weekMode) {
            if (listener != null && selectedDate != null) {
                DateSelection ds = new DateSelection();
                ds.setType(config.getCalendarType());
                // A Sunday is first moved to Saturday, so the chain below takes it back to the
                // Monday of the same week: Sunday becomes Saturday, and minus 5 gives that Monday.
                // This step mutates selectedDate itself.
                if(selectedDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    selectedDate.add(Calendar.DATE, -1);
                }
                Calendar sCalendar = Calendar.getInstance();
                sCalendar.setTime(selectedDate.getTime());
                // Each test reads the already shifted day, and once a branch lands on Monday no
                // later test matches, so at most one shift applies. Monday needs none, and the
                // Sunday branch cannot fire after the step above.
                if(Calendar.MONDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {

                }
                if(Calendar.TUESDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {
                    sCalendar.add(Calendar.DATE, -1);
                }
                if(Calendar.WEDNESDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {
                    sCalendar.add(Calendar.DATE, -2);
                }
                if(Calendar.THURSDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {
                    sCalendar.add(Calendar.DATE, -3);
                }
                if(Calendar.FRIDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {
                    sCalendar.add(Calendar.DATE, -4);
                }
                if(Calendar.SATURDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {
                    sCalendar.add(Calendar.DATE, -5);
                }
                if(Calendar.SUNDAY == sCalendar.get(Calendar.DAY_OF_WEEK)) {
                    sCalendar.add(Calendar.DATE, -6);
                }

                Calendar eCalendar = Calendar.getInstance();
                eCalendar.setTime(sCalendar.getTime());
                eCalendar.add(Calendar.DATE, 6);
                // WEEK_OF_YEAR is read after forcing Monday as the first day of the week; the
                // minimal days in the first week still come from the default locale.
                sCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                eCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                int week = sCalendar.get(Calendar.WEEK_OF_YEAR);
                SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINA);
                String textValue = week + "周 [" + format.format(sCalendar.getTime()) + "-" + format.format(eCalendar.getTime()) + "]";
                ds.setStartDate(sCalendar);
                ds.setStartText(config.getDateTimeFormat().format(sCalendar.getTime()));
                ds.setEndDate(eCalendar);
                ds.setEndText(config.getDateTimeFormat().format(eCalendar.getTime()));
                ds.setRangeText(textValue);
                ds.setMode(this);
                listener.onResult(ds);
            }
        } else {
            // Day mode: the label uses the date-time format and the range text uses the date
            // format, which is date-only when the dialog is built by the Builder.
            if (listener != null && selectedDate != null) {
                DateSelection ds = new DateSelection();
                ds.setType(config.getCalendarType());
                ds.setSelectedDate(selectedDate);
                ds.setLabel(config.getDateTimeFormat().format(selectedDate.getTime()));
                ds.setRangeText(config.getDateFormat().format(selectedDate.getTime()));
                ds.setMode(this);
                listener.onResult(ds);
            }
        }
    }

    /**
     * 更新日视图显示
     */
    private void updateMonth(Calendar calendar) {
        // 当前显示的月份
        currentMonth = Calendar.getInstance();
        // Copying the time here means navigation never edits the Calendar the caller passed in.
        currentMonth.setTime(calendar.getTime());

        //当月开始
        Calendar monthStart = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays that of the current moment;
        // the comparisons below use date fields only.
        monthStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMinimum(Calendar.DATE));

        //当月结束
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DATE));

        Calendar start = Calendar.getInstance();
        start.setTime(monthStart.getTime());
        // Padding back to Monday here, and forward to Sunday below, gives whole weeks. A 30-day
        // month starting on a Wednesday gives 2 + 30 + 3 = 35 cells, which is five rows.
        while (start.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            start.add(Calendar.DATE, -1);
        }

        Calendar end = Calendar.getInstance();
        end.setTime(monthEnd.getTime());
        while (end.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            end.add(Calendar.DATE, 1);
        }

        List<Calendar> days = new ArrayList<>();
        Calendar da = Calendar.getInstance();
        da.setTime(start.getTime());
        int next = 0;
        // The test runs before da is recomputed as start plus next, so the cell equal to end is
        // added first and the loop stops on the next check. Both ends are included.
        while (!(da.get(Calendar.YEAR) == end.get(Calendar.YEAR) && da.get(Calendar.MONTH) == end.get(Calendar.MONTH)
        && da.get(Calendar.DATE) == end.get(Calendar.DATE))) {
            da.setTime(start.getTime());
            da.add(Calendar.DATE, next);
            Calendar date = Calendar.getInstance();
            date.setTime(da.getTime());
            days.add(date);
            next++;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        adapter.setData(calendar, days);
        adapter.notifyDataSetChanged();
        yearText.setText(year + "年" + month + "月");

        // 大于最大日期，不显示下个月箭头
        if(maxDate != null) {
            // Next arrows: in the max year, the year arrow hides, and the month arrow hides from
            // the max month on; past the max year, both hide. One year before the max year, the
            // year arrow hides when the shown month is after the max month, because a year step
            // would overshoot; for example, max month 3 while showing month 5 of the prior year.
            // Without maxDate, the arrows keep their layout visibility.
            if(year == maxDate.get(Calendar.YEAR)) {
                nextYearButton.setVisibility(View.INVISIBLE);
                if(month >= maxDate.get(Calendar.MONTH) + 1) {
                    nextMonthButton.setVisibility(View.INVISIBLE);
                } else {
                    nextMonthButton.setVisibility(View.VISIBLE);
                }
            } else if (year > maxDate.get(Calendar.YEAR)) {
                nextYearButton.setVisibility(View.INVISIBLE);
                nextMonthButton.setVisibility(View.INVISIBLE);
            } else {
                nextMonthButton.setVisibility(View.VISIBLE);
                nextYearButton.setVisibility(year == maxDate.get(Calendar.YEAR) - 1
                        && month > maxDate.get(Calendar.MONTH) + 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }

        // 小于最小日期，不显示上个月箭头
        if(minDate != null) {
            // The same rules, mirrored, apply to the previous arrows against minDate.
            if(year == minDate.get(Calendar.YEAR)) {
                lastYearButton.setVisibility(View.INVISIBLE);
                if(month <= minDate.get(Calendar.MONTH) + 1) {
                    lastMonthButton.setVisibility(View.INVISIBLE);
                } else {
                    lastMonthButton.setVisibility(View.VISIBLE);
                }
            } else if (year < minDate.get(Calendar.YEAR)) {
                lastYearButton.setVisibility(View.INVISIBLE);
                lastMonthButton.setVisibility(View.INVISIBLE);
            } else {
                lastMonthButton.setVisibility(View.VISIBLE);
                lastYearButton.setVisibility(year == minDate.get(Calendar.YEAR) + 1
                        && month < minDate.get(Calendar.MONTH) + 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }



    @Override
    public void onDateSelected(Calendar selectedDate, boolean isOutDate) {
        // When isOutDate is true, the grid is redrawn for the tapped date's month.
        this.selectedDate = selectedDate;
        if(isOutDate) {
            updateMonth(selectedDate);
        }
    }
}
