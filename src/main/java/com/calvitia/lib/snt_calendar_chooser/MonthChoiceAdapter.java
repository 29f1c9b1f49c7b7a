/*
 * Adapter for a RecyclerView of month cells for one year, showing the selected month and disabling
 * months outside the bounds. The caller sets the year and its 1-based month numbers with
 * setYearAndMonths. Binding compares each month with the selected year and month and with the
 * bounds. A MonthHolder click updates the shared selection fields, reports a new Calendar to the
 * MonthSelectListener, and redraws the old and new selected cells without rebinding the whole
 * list.
 */
package com.calvitia.lib.snt_calendar_chooser;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthChoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Values are 1-based month numbers. A null list would make getItemCount throw.
     */
    private List<Integer> months;
    private Calendar selectedCal;
    private Calendar minCal;
    private Calendar maxCal;
    private int selectedColor;
    private int selectedAlpha;
    /**
     * The year shown by the current months list, which is compared with selectedYear and with the
     * bounds.
     */
    private int year;
    private int selectedYear;
    private int selectedMonth;
    private int minYear;
    private int maxYear;
    private int minMonth;
    private int maxMonth;
    private MonthSelectListener listener;
    /**
     * Adapter position of the highlighted cell, or -1 when none has been recorded. It is updated
     * only when the selected cell is bound or clicked.
     */
    private int selectedPosition = -1;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonthHolder((MonthChoiceAdapter.BaseMonthHolder) holder, position);
    }

    /**
     * Months are stored 1-based (Calendar.MONTH + 1) so they compare directly with the list
     * values. A null bound leaves its year and month at 0, and each use is guarded by a null check
     * on maxCal or minCal.
     */
    public MonthChoiceAdapter(Context context, Calendar selectedCal, Calendar maxCal, Calendar minCal, int color, int alpha, MonthSelectListener listener) {
        this.maxCal = maxCal;
        this.minCal = minCal;
        this.selectedColor = color;
        this.selectedAlpha = alpha;
        if (maxCal != null) {
            maxYear = maxCal.get(Calendar.YEAR);
            maxMonth = maxCal.get(Calendar.MONTH) + 1;
        }
        if (minCal != null) {
            minYear = minCal.get(Calendar.YEAR);
            minMonth = minCal.get(Calendar.MONTH) + 1;
        }
        this.selectedCal = selectedCal;
        if (selectedCal != null) {
            selectedYear = selectedCal.get(Calendar.YEAR);
            selectedMonth = selectedCal.get(Calendar.MONTH) + 1;
        }
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.months = new ArrayList<>();
        this.context = context;
    }

    /**
     * The list is stored as given and nothing is redrawn, so callers must notify afterwards.
     */
    public void setYearAndMonths(int year, List<Integer> months) {
        this.year = year;
        this.months = months;
    }

    /**
     * This sets only the year and month and then redraws. The highlight branch also requires
     * selectedCal to be non-null, so if the adapter was built with a null selectedCal, no cell is
     * highlighted until a click.
     */
    public void setSelectedDate(Calendar calendar) {
        this.selectedYear = calendar.get(Calendar.YEAR);
        this.selectedMonth = calendar.get(Calendar.MONTH) + 1;
        notifyDataSetChanged();
    }

    public MonthChoiceAdapter.BaseMonthHolder createMonthHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_month_date_choice, parent, false);
        return new MonthChoiceAdapter.MonthHolder(view);
    }

    public void bindMonthHolder(MonthChoiceAdapter.BaseMonthHolder holder, int position) {
        updateMonthView(holder, position);
    }

    /**
     * Selection is checked before the bounds, so a selected month outside them is still drawn
     * selected and enabled. Bounds example: with the maximum at June 2022 and year 2022, month 7
     * is greater than maxMonth 6 and is disabled. Every month of 2023 is also disabled, because
     * year is greater than maxYear.
     */
    private void updateMonthView(MonthChoiceAdapter.BaseMonthHolder holder1, int position) {
        if (holder1 instanceof MonthChoiceAdapter.MonthHolder) {
            Integer month = months.get(position);
            ((MonthChoiceAdapter.MonthHolder) holder1).titleText.setText(month + "");
            ((MonthChoiceAdapter.MonthHolder) holder1).month = month;

            // The Integer from the list is unboxed for this comparison. Example: a selection of
            // March 2021 has selectedMonth 3, which matches list value 3 when year is 2021.
            if (selectedCal != null && selectedYear == year && selectedMonth == month) {
                ((MonthChoiceAdapter.MonthHolder) holder1).titleText.setTextColor(selectedColor);
                ((MonthChoiceAdapter.MonthHolder) holder1).unitText.setTextColor(selectedColor);
                ((MonthChoiceAdapter.MonthHolder) holder1).contentView.setBackgroundColor(selectedColor);
                ((MonthChoiceAdapter.MonthHolder) holder1).contentView.getBackground().setAlpha(selectedAlpha);
                ((MonthChoiceAdapter.MonthHolder) holder1).disabled = false;
                // This records the cell so a later click can repaint it back to the normal look.
                selectedPosition = position;
            } else if (maxCal != null && (year > maxYear || (year == maxYear && month > maxMonth))) {
                ((MonthChoiceAdapter.MonthHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((MonthChoiceAdapter.MonthHolder) holder1).unitText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((MonthChoiceAdapter.MonthHolder) holder1).contentView.setBackgroundColor(Color.TRANSPARENT);
                ((MonthChoiceAdapter.MonthHolder) holder1).disabled = true;
            } else if (minCal != null && (year < minYear || (year == minYear && month < minMonth))) {
                ((MonthChoiceAdapter.MonthHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((MonthChoiceAdapter.MonthHolder) holder1).unitText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((MonthChoiceAdapter.MonthHolder) holder1).contentView.setBackgroundColor(Color.TRANSPARENT);
                ((MonthChoiceAdapter.MonthHolder) holder1).disabled = true;
            } else {
                ((MonthChoiceAdapter.MonthHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                ((MonthChoiceAdapter.MonthHolder) holder1).unitText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                ((MonthChoiceAdapter.MonthHolder) holder1).contentView.setBackgroundColor(Color.TRANSPARENT);
                ((MonthChoiceAdapter.MonthHolder) holder1).disabled = false;
            }

            ((MonthChoiceAdapter.MonthHolder) holder1).position = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }

    public class BaseMonthHolder extends RecyclerView.ViewHolder {
        public BaseMonthHolder(View itemView) {
            super(itemView);
        }
    }

    public class MonthHolder extends MonthChoiceAdapter.BaseMonthHolder implements View.OnClickListener {
        View contentView;
        TextView titleText;
        TextView unitText;
        boolean disabled;
        int month;
        int position;

        MonthHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.ll_content);
            this.contentView.setOnClickListener(this);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_title);
            this.unitText = (TextView) itemView.findViewById(R.id.txt_unit);
        }

        /**
         * This builds a Calendar on day 1 of the month in the shown year. The time of day comes
         * from getInstance, and month - 1 converts back to the 0-based Calendar month. The
         * previous cell is rebound to clear its highlight, and this cell is painted directly.
         */
        public void onClick(View v) {
            if (!disabled) {
                selectedYear = year;
                selectedMonth = month;
                selectedCal = Calendar.getInstance();
                selectedCal.set(selectedYear, month - 1, 1);
                if (listener != null) {
                    listener.onMonthSelected(selectedCal);
                }

                // If the old position is this same cell, the rebind still draws it selected,
                // because selectedYear and selectedMonth already match.
                if (selectedPosition >= 0) {
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                titleText.setTextColor(selectedColor);
                unitText.setTextColor(selectedColor);
                contentView.setBackgroundColor(selectedColor);
                contentView.getBackground().setAlpha(selectedAlpha);
            }
        }
    }

    public interface MonthSelectListener {
        void onMonthSelected(Calendar calendar);
    }
}
