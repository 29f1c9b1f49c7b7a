/*
 * Dialog for choosing a single month, built from a CalendarConfig. It shows one year at a time as
 * a grid of month cells in a MonthChoiceAdapter, with arrows that step the year and hide at the
 * configured bounds. The adapter reports each tap back through onMonthSelected. The confirm button
 * then turns the choice into a DateSelection for the config's listener. The adapter must exist
 * before the first showYear call, which also sets the yearCalendar that the arrows step.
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

public class MonthChoiceDialog extends BaseCalendarDialog implements MonthChoiceAdapter.MonthSelectListener {

    private Calendar selectedDate;
    private Calendar yearCalendar;
    private OnResultListener callback;
    private TextView yearText;
    private ImageButton nextYearButton;
    private ImageButton lastYearButton;
    private Calendar minDate;
    private Calendar maxDate;
    private CalendarConfig config;
    private Calendar initialDate;
    private MonthChoiceAdapter monthAdapter;

    public MonthChoiceDialog(@NonNull Context context, final CalendarConfig config) {
        super(context);
        callback = config.getListener();
        maxDate = config.getMaxCalendar();
        minDate = config.getMinCalendar();
        initialDate = config.getStartCalendar();
        this.config = config;

        View view = LayoutInflater.from(context).inflate(R.layout.month_date_choice_dialog, null);
        setContentView(view);

        // This starts from the configured start date, so confirming without a tap returns that
        // date. If it is null, the confirm button only shows a message.
        selectedDate = initialDate;
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no month is chosen, the dialog stays open.
                if (selectedDate != null) {
                    confirmSelection();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "请点击选择月份", Toast.LENGTH_SHORT).show();
                }
            }
        });
        confirmBtn.setBackgroundColor(config.getConfirmColor());

        yearText = (TextView) view.findViewById(R.id.txt_year);
        lastYearButton = (ImageButton) view.findViewById(R.id.ib_last_year);
        nextYearButton = (ImageButton) view.findViewById(R.id.ib_next_year);

        lastYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is stepped on the dialog's private copy, and showYear then copies it
                // again and refreshes the grid.
                yearCalendar.add(Calendar.YEAR, -1);
                showYear(yearCalendar);
            }
        });

        nextYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearCalendar.add(Calendar.YEAR, 1);
                showYear(yearCalendar);
            }
        });

        RecyclerView rvMonthChoice = (RecyclerView) view.findViewById(R.id.rv_month_choice);
        // Four columns, so a 12-month year shows as 3 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvMonthChoice.setLayoutManager(layoutManager);

        monthAdapter = new MonthChoiceAdapter(context, initialDate, maxDate, minDate, config.getSelectedColor(), config.getSelectedAlpha(), this);
        rvMonthChoice.setAdapter(monthAdapter);

        showYear(initialDate != null ? initialDate : Calendar.getInstance());
    }

    /**
     * Copying into a new Calendar keeps the arrow steps from changing the caller's Calendar, such
     * as initialDate. The month bounds plus 1 give 1 to 12 for a Gregorian calendar.
     */
    private void showYear(Calendar yearCalendar) {
        this.yearCalendar = Calendar.getInstance();
        this.yearCalendar.setTime(yearCalendar.getTime());

        int minMonth = yearCalendar.getActualMinimum(Calendar.MONTH) + 1;
        int maxMonth = yearCalendar.getActualMaximum(Calendar.MONTH) + 1;
        List<Integer> months = new ArrayList<>();
        for (int i = minMonth; i <= maxMonth; i++) {
            months.add(i);
        }

        int year = yearCalendar.get(Calendar.YEAR);

        monthAdapter.setYearAndMonths(year, months);
        monthAdapter.notifyDataSetChanged();

        yearText.setText(year + "年");

        if (maxDate != null) {
            // Example: with the maximum in 2023, showing 2023 hides the next arrow and showing
            // 2022 shows it. Without that bound, the arrow's visibility is never changed.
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

    /**
     * This only records the choice. Nothing is delivered until the confirm button is pressed.
     */
    @Override
    public void onMonthSelected(Calendar calendar) {
        selectedDate = calendar;
    }

    /**
     * Each time the dialog is shown, the adapter is given the last chosen month so its highlight
     * matches selectedDate.
     */
    @Override
    public void show() {
        super.show();
        if (monthAdapter != null && selectedDate != null) {
            monthAdapter.setSelectedDate(selectedDate);
        }
    }

    /**
     * This fills the type, the date, a label in the config's date format, and text in its
     * date-time format. Nothing happens without both a callback and a selection.
     */
    public void confirmSelection() {
        if (callback != null && selectedDate != null) {
            DateSelection selection = new DateSelection();
            selection.setType(config.getCalendarType());
            selection.setSelectedDate(selectedDate);
            selection.setLabel(config.getDateFormat().format(selectedDate.getTime()));
            selection.setRangeText(config.getDateTimeFormat().format(selectedDate.getTime()));
            callback.onResult(selection);
        }
    }
}
