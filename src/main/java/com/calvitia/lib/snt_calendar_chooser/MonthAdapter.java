/*
 * Grid adapter that shows the months of one year and lets the user pick a single month or a month
 * range by tapping. The dialog supplies the months through setMonths, along with the initial
 * start/end and the min and max bounds. Each bind restyles a cell as selected, out of range or
 * normal. A tap on a cell updates the shared startDate/endDate fields and redraws every cell, and
 * the owner reads the final range back through getStartDate and getEndDate.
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

public class MonthAdapter extends RecyclerView.Adapter {


    /**
     * Optional bounds: months after maxDate or before minDate render disabled and ignore taps.
     * Null means no bound on that side.
     */
    private Calendar maxDate;
    private Calendar minDate;
    /**
     * Current selection, changed by MonthViewHolder.onClick; either or both may be null.
     */
    private Calendar startDate;
    private Calendar endDate;


    /**
     * selectedAlpha is applied to the background drawable of selected cells, so the highlight is a
     * translucent version of selectedColor.
     */
    private int selectedColor;
    private int selectedAlpha;

    private LayoutInflater inflater;

    private List<Calendar> months;

    private Context context;

    private SelectionListener selectionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayHolder(parent, viewType);
    }


    public MonthAdapter(Context context, Calendar startDate, Calendar endDate,
                        Calendar minDate, Calendar maxDate,
                        int selectedColor, int selectedAlpha,
                        MonthAdapter.SelectionListener selectionListener) {
        this.maxDate = maxDate;
        this.minDate = minDate;
        this.selectedColor = selectedColor;
        this.selectedAlpha = selectedAlpha;
        this.startDate = startDate;
        this.endDate = endDate;
        inflater = LayoutInflater.from(context);
        this.selectionListener = selectionListener;
        this.months = new ArrayList<>();
        this.context = context;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * A null list becomes empty so getItemCount never fails; the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setMonths(List<Calendar> months) {
        this.months = months == null ? new ArrayList<Calendar>() : months;
    }


    public BaseViewHolder createDayHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_month_date_choice, parent, false);
        return new MonthViewHolder(view);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        styleDay(holder, position);
    }

    private void styleDay(BaseViewHolder holder, int position) {
        if (holder instanceof MonthViewHolder) {

            // Calendar.MONTH is zero-based, so January (0) is shown as "1".
            Calendar month = months.get(position);
            ((MonthViewHolder) holder).monthText.setText(month.get(Calendar.MONTH) + 1 + "");

            // A month is highlighted when it equals the start, equals the end, or lies strictly
            // between them when both are set. This check runs first, so a selected month stays
            // enabled even if it falls outside minDate/maxDate.
            if ((startDate != null && CalendarUtils.compareMonths(month, startDate) == 0) ||
                    (endDate != null && CalendarUtils.compareMonths(endDate, month) == 0) ||
                    (startDate != null && endDate != null
                            && CalendarUtils.compareMonths(startDate, month) < 0
                            && CalendarUtils.compareMonths(endDate, month) > 0)) {

                ((MonthViewHolder) holder).monthText.setTextColor(selectedColor);
                ((MonthViewHolder) holder).unitText.setTextColor(selectedColor);
                ((MonthViewHolder) holder).container.setBackgroundColor(selectedColor);
                ((MonthViewHolder) holder).container.getBackground().setAlpha(selectedAlpha);
                ((MonthViewHolder) holder).disabled = false;

            } else {
                // Every branch sets both text colors, the background and disabled, because
                // recycled holders would otherwise keep the previous cell's styling.
                if (maxDate != null && CalendarUtils.compareMonths(month, maxDate) > 0) {

                    ((MonthViewHolder) holder).monthText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((MonthViewHolder) holder).unitText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((MonthViewHolder) holder).container.setBackgroundColor(Color.TRANSPARENT);
                    ((MonthViewHolder) holder).disabled = true;

                } else if (minDate != null && CalendarUtils.compareMonths(month, minDate) < 0) {

                    ((MonthViewHolder) holder).monthText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((MonthViewHolder) holder).unitText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((MonthViewHolder) holder).container.setBackgroundColor(Color.TRANSPARENT);
                    ((MonthViewHolder) holder).disabled = true;

                } else {

                    ((MonthViewHolder) holder).monthText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                    ((MonthViewHolder) holder).unitText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                    ((MonthViewHolder) holder).container.setBackgroundColor(Color.TRANSPARENT);
                    ((MonthViewHolder) holder).disabled = false;

                }
            }

            ((MonthViewHolder) holder).position = position;
            ((MonthViewHolder) holder).date = month;


        }
    }


    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one cell layout exists, so every position uses view type 0.
        return 0;
    }


    public class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each cell registers itself as click listener on both the content container and the item
     * root, so a tap anywhere in the cell reaches onClick.
     */
    public class MonthViewHolder extends BaseViewHolder implements View.OnClickListener {


        View container;
        TextView monthText;
        TextView unitText;

        Calendar date;

        int position;

        boolean disabled;

        MonthViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_content);
            container.setOnClickListener(this);
            monthText = (TextView) itemView.findViewById(R.id.txt_title);
            unitText = (TextView) itemView.findViewById(R.id.txt_unit);


            itemView.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {

            // With a full range, a tap starts a new range; with nothing picked, it sets the start.
            // With only one end set, tapping that same month clears it, and any other month is
            // placed so that start comes before end. Example: start is March, tap January, giving
            // start January and end March.
            if (!this.disabled) {
                if (startDate != null && endDate != null) {
                    startDate = date;
                    endDate = null;
                } else if (startDate == null && endDate == null) {
                    startDate = date;
                } else {
                    if (startDate == null) {
                        if (CalendarUtils.compareMonths(date, endDate) == 0) {
                            endDate = null;
                        } else if (CalendarUtils.compareMonths(date, endDate) > 0) {
                            startDate = endDate;
                            endDate = date;
                        } else {
                            startDate = date;
                        }
                    } else {
                        if (CalendarUtils.compareMonths(date, startDate) == 0) {
                            startDate = null;
                        } else if (CalendarUtils.compareMonths(date, startDate) > 0) {
                            endDate = date;
                        } else {
                            endDate = startDate;
                            startDate = date;
                        }
                    }
                }

                // The whole grid is rebound because a tap can change the style of every month
                // between the two ends.
                MonthAdapter.this.notifyDataSetChanged();
            }
        }
    }


    public interface SelectionListener {

    }
}
