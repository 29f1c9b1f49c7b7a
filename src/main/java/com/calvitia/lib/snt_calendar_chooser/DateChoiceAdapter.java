/*
 * Adapter for a RecyclerView of day cells that draws a start and end date range and lets taps
 * build that range. The caller supplies the cells and the month being viewed through
 * setDisplayMonthAndDates. Binding picks one look per cell: range endpoint, inside the range, out
 * of bounds, outside the viewed month, or normal. DayHolder clicks change the adapter's shared
 * startDate and endDate, report them to the DateRangeListener, and then redraw every cell. Setters
 * do not trigger a redraw, so callers must call notifyDataSetChanged themselves.
 */
package com.calvitia.lib.snt_calendar_chooser;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateChoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * One Calendar per adapter position. Days that fall outside displayMonth are drawn dimmed but
     * can still be clicked.
     */
    private List<Calendar> dates;
    /**
     * Either end of the range may be null. When both are set through taps, startDate is always a
     * day strictly before endDate, but the setters do not enforce this.
     */
    private Calendar startDate;
    private Calendar endDate;
    private Calendar maxDate;
    private Calendar minDate;
    private int selectedColor;
    /**
     * Applied with Drawable.setAlpha to the side bars, so it is expected in the range 0 to 255.
     */
    private int selectedAlpha;
    private Calendar displayMonth;
    private DateRangeListener listener;

    /**
     * There is only one view type, so every holder is a DayHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDayHolder((DateChoiceAdapter.BaseDateHolder) holder, position);
    }

    /**
     * The Calendars are stored by reference, not copied. The cell list starts empty, so
     * getItemCount is 0 until setDisplayMonthAndDates supplies dates.
     */
    public DateChoiceAdapter(Context context, Calendar startDate, Calendar endDate, Calendar minDate, Calendar maxDate, int color, int alpha, DateRangeListener listener) {
        this.maxDate = maxDate;
        this.minDate = minDate;
        this.selectedColor = color;
        this.selectedAlpha = alpha;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.dates = new ArrayList<>();
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * This setter does not redraw, so callers must follow it with notifyDataSetChanged.
     */
    public void setStartDate(Calendar calendar) {
        this.startDate = calendar;
    }

    public void setEndDate(Calendar calendar) {
        this.endDate = calendar;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * A null list becomes an empty one, giving zero cells. This method does not call notify.
     */
    public void setDisplayMonthAndDates(Calendar currentMonth, List<Calendar> dates) {
        this.dates = dates == null ? new ArrayList<Calendar>() : dates;
        this.displayMonth = currentMonth;
    }

    public DateChoiceAdapter.BaseDateHolder createDayHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_date_choice, parent, false);
        return new DateChoiceAdapter.DayHolder(view);
    }

    public void bindDayHolder(DateChoiceAdapter.BaseDateHolder holder, int position) {
        updateDayView(holder, position);
    }

    /**
     * Holders are reused, so the side bars and the disabled flag are reset first before one branch
     * sets the look. Branch order matters: start, end, inside the range, after maxDate, before
     * minDate, outside displayMonth, normal. Because of this order, a selected endpoint beyond
     * maxDate is still drawn selected and can be clicked.
     */
    private void updateDayView(DateChoiceAdapter.BaseDateHolder holder1, int position) {
        if (holder1 instanceof DateChoiceAdapter.DayHolder) {
            Calendar calendar = dates.get(position);
            ((DateChoiceAdapter.DayHolder) holder1).titleText.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.setVisibility(View.INVISIBLE);
            ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.setVisibility(View.INVISIBLE);
            ((DateChoiceAdapter.DayHolder) holder1).disabled = false;
            // Start cell: white text on a tinted circle. The right bar joins the circle toward the
            // range only when an end date exists.
            if (startDate != null && CalendarUtils.compareDays(startDate, calendar) == 0) {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(Color.WHITE);
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.VISIBLE);
                // Tinting keeps the circle's own shape, while the side bars get a flat color with
                // reduced alpha.
                ViewCompat.setBackgroundTintList(((DateChoiceAdapter.DayHolder) holder1).selectBg, ColorStateList.valueOf(selectedColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.setVisibility(View.INVISIBLE);
                if (endDate != null) {
                    ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.setVisibility(View.VISIBLE);
                    ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.setBackgroundColor(selectedColor);
                    ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.getBackground().setAlpha(selectedAlpha);
                }
            } else if (endDate != null && CalendarUtils.compareDays(endDate, calendar) == 0) {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(Color.WHITE);
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.VISIBLE);
                // End cell: this mirrors the start cell, with the left bar joining back toward
                // startDate.
                ViewCompat.setBackgroundTintList(((DateChoiceAdapter.DayHolder) holder1).selectBg, ColorStateList.valueOf(selectedColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.setVisibility(View.INVISIBLE);
                // Inside-range example in the next branch: start on the 5th and end on the 9th.
                // Both comparisons are strict, so only the 6th to the 8th get both bars and normal
                // text, with no circle.
                if (startDate != null) {
                    ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.setVisibility(View.VISIBLE);
                    ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.setBackgroundColor(selectedColor);
                    ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.getBackground().setAlpha(selectedAlpha);
                }
            } else if (startDate != null && endDate != null && CalendarUtils.compareDays(startDate, calendar) < 0 && CalendarUtils.compareDays(endDate, calendar) > 0) {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.GONE);
                ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.setVisibility(View.VISIBLE);
                ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.setVisibility(View.VISIBLE);

                ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.setBackgroundColor(selectedColor);
                ((DateChoiceAdapter.DayHolder) holder1).selectBgLeft.getBackground().setAlpha(selectedAlpha);

                ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.setBackgroundColor(selectedColor);
                ((DateChoiceAdapter.DayHolder) holder1).selectBgRight.getBackground().setAlpha(selectedAlpha);
            } else if (maxDate != null && CalendarUtils.compareDays(calendar, maxDate) > 0) {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.GONE);
                ((DateChoiceAdapter.DayHolder) holder1).disabled = true;
            } else if (minDate != null && CalendarUtils.compareDays(calendar, minDate) < 0) {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.GONE);
                ((DateChoiceAdapter.DayHolder) holder1).disabled = true;
            } else if (displayMonth != null && CalendarUtils.compareMonths(calendar, displayMonth) != 0) {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.GONE);
            } else {
                ((DateChoiceAdapter.DayHolder) holder1).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                ((DateChoiceAdapter.DayHolder) holder1).selectBg.setVisibility(View.GONE);
            }

            ((DateChoiceAdapter.DayHolder) holder1).position = position;
            ((DateChoiceAdapter.DayHolder) holder1).date = calendar;
        }
    }

    /**
     * This is the size of the list from setDisplayMonthAndDates, or 0 before that call.
     */
    @Override
    public int getItemCount() {
        return this.dates.size();
    }

    public class BaseDateHolder extends RecyclerView.ViewHolder {
        public BaseDateHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner, non-static class, so its click handler reads and writes the adapter's startDate
     * and endDate directly.
     */
    public class DayHolder extends DateChoiceAdapter.BaseDateHolder implements View.OnClickListener {
        View contentView;
        View selectBg;
        TextView titleText;
        View selectBgLeft;
        View selectBgRight;
        /**
         * Set during binding for days outside minDate or maxDate. When true, a tap does nothing.
         */
        boolean disabled;
        Calendar date;
        int position;

        /**
         * The click listener is attached to the ll_content view, not to the whole item view.
         */
        DayHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.ll_content);
            this.contentView.setOnClickListener(this);
            this.selectBg = itemView.findViewById(R.id.v_select_bg);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_title);
            this.selectBgLeft = itemView.findViewById(R.id.v_select_bg_left);
            this.selectBgRight = itemView.findViewById(R.id.v_select_bg_right);
        }

        /**
         * With one end open, a tap fills the open end and keeps start before end. Example: start
         * on the 10th with no end, then a tap on the 6th gives start 6th and end 10th. Tapping the
         * lone endpoint clears it. With both ends set, a tap starts a new range. Afterwards the
         * listener hears the new pair and all cells are rebound.
         */
        public void onClick(View v) {
            if (!disabled) {
                if (startDate == null || endDate == null) {
                    if (startDate == null && endDate == null) {
                        startDate = date;
                    } else if (startDate == null) {
                        // Tapping the only selected day deselects it, leaving no selection.
                        if (CalendarUtils.compareDays(date, endDate) == 0) {
                            endDate = null;
                        } else if (CalendarUtils.compareDays(date, endDate) > 0) {
                            // A later tap becomes the new end, and the old end moves to the start
                            // so the order holds.
                            startDate = endDate;
                            endDate = date;
                        } else {
                            startDate = date;
                        }
                    } else {
                        if (CalendarUtils.compareDays(date, startDate) == 0) {
                            startDate = null;
                        } else if (CalendarUtils.compareDays(date, startDate) > 0) {
                            endDate = date;
                        } else {
                            endDate = startDate;
                            startDate = date;
                        }
                    }
                } else {
                    // A third tap after a full range restarts the selection from this day.
                    startDate = date;
                    endDate = null;
                }
                if (listener != null) {
                    listener.onRangeChanged(startDate, endDate);
                }
                // Every cell is redrawn because the cells inside the range between the endpoints
                // change too.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Either argument may be null. Both are null after the only selected day is tapped again.
     */
    public interface DateRangeListener {
        void onRangeChanged(Calendar start, Calendar end);
    }
}
