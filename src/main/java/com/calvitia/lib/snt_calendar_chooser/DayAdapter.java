/*
 * Binds a flat list of days, prepared by the caller, to the day cells of a RecyclerView and tracks
 * one selected date. In day mode only the cell on selectedDate is highlighted. When singleSelect
 * is true, every cell in the Monday-to-Sunday week of selectedDate is highlighted instead, with
 * Monday and Sunday drawn as end caps and strips joining the days between. Cells after maxDate or
 * before minDate are disabled, and cells outside anchorDate's month are greyed but can still be
 * tapped. A tap on an enabled cell stores a copy of its date, notifies the OnDateSelectListener
 * and redraws: the whole list in week mode, or only the old and new cells in day mode.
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

public class DayAdapter extends
        RecyclerView.Adapter<DayAdapter.ItemViewHolder> {

    private List<Calendar> days;
    /**
     * anchorDate is the month being shown and stays null until setData receives a non-null one;
     * while it is null no cell is greyed for being in another month.
     */
    private Calendar minDate, maxDate, anchorDate;
    private int selectColor, selectAlpha;
    /**
     * When true, the selection covers selectedDate's whole Monday-to-Sunday week rather than one
     * day.
     */
    private boolean singleSelect;
    private Calendar selectedDate;
    /**
     * Index of the highlighted cell, or -1 before any is bound. Day mode uses it to redraw only
     * the cell losing the highlight.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private OnDateSelectListener listener;
    private Context context;

    /**
     * selectedDate is kept by reference here and in setSelectedDate; only taps store a copy. The
     * day list starts empty, so nothing shows until setData.
     */
    public DayAdapter(Context context, Calendar selectedDate, Calendar minDate, Calendar maxDate, boolean singleSelect, int selectColor, int selectAlpha, OnDateSelectListener listener) {
        this.maxDate = maxDate;
        this.minDate = minDate;
        this.selectColor = selectColor;
        this.selectAlpha = selectAlpha;
        this.selectedDate = selectedDate;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        days = new ArrayList<>();
        this.context = context;
        this.singleSelect = singleSelect;
    }

    /**
     * A null list becomes an empty one, and a null anchor keeps the previous anchor. The anchor is
     * copied so later changes to the caller's Calendar do not shift it. No refresh is triggered
     * here; the caller must notify the adapter.
     */
    public void setData(Calendar anchorDate, List<Calendar> days) {
        this.days = (days != null ? days : new ArrayList<Calendar>());
        if (anchorDate != null) {
            this.anchorDate = Calendar.getInstance();
            this.anchorDate.setTime(anchorDate.getTime());
        }
    }

    /**
     * Triggers a full refresh so that old and new highlights are redrawn together.
     */
    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }

    /**
     * The index is not used; every cell uses the same layout.
     */
    public ItemViewHolder createDayHolder(ViewGroup parent, int index) {
        View view = inflater.inflate(R.layout.item_date_choice, parent, false);
        return new DayViewHolder(view);
    }

    public void bindDayHolder(ItemViewHolder holder, int index) {
        bindItem(holder, index);
    }

    /**
     * Sets every visual field on each bind, because holders are recycled and would otherwise keep
     * the look of an earlier date. It also records the holder's position, date and disabled flag
     * for onClick.
     */
    private void bindItem(ItemViewHolder holder, int index) {
        if (holder instanceof DayViewHolder) {
            Calendar calendar = days.get(index);
            ((DayViewHolder) holder).titleText.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");


            // Both strips are hidden first; only cells in the selected week turn them back on.
            if (singleSelect) {
                ((DayViewHolder) holder).leftBg.setVisibility(View.INVISIBLE);
                ((DayViewHolder) holder).rightBg.setVisibility(View.INVISIBLE);
                // 需要计算选中日期是否在同一周，如果不在，则以正常状态显示
                if (selectedDate != null && isSameWeek(selectedDate, calendar)) {
                    // Monday starts the week: the filled circle plus the right strip reaching
                    // toward Tuesday. Sunday mirrors this with the left strip, and the days
                    // between get both strips and no circle.
                    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                        ((DayViewHolder) holder).titleText.setTextColor(Color.WHITE);
                        ((DayViewHolder) holder).selectBg.setVisibility(View.VISIBLE);
                        ((DayViewHolder) holder).leftBg.setVisibility(View.INVISIBLE);
                        ((DayViewHolder) holder).rightBg.setVisibility(View.VISIBLE);
                        ViewCompat.setBackgroundTintList(((DayViewHolder) holder).selectBg, ColorStateList.valueOf(selectColor));
                        ((DayViewHolder) holder).rightBg.setBackgroundColor(selectColor);
                        ((DayViewHolder) holder).rightBg.getBackground().setAlpha(selectAlpha);
                    } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        ((DayViewHolder) holder).titleText.setTextColor(Color.WHITE);
                        ((DayViewHolder) holder).selectBg.setVisibility(View.VISIBLE);
                        ((DayViewHolder) holder).leftBg.setVisibility(View.VISIBLE);
                        ((DayViewHolder) holder).rightBg.setVisibility(View.INVISIBLE);
                        ViewCompat.setBackgroundTintList(((DayViewHolder) holder).selectBg, ColorStateList.valueOf(selectColor));
                        ((DayViewHolder) holder).leftBg.setBackgroundColor(selectColor);
                        ((DayViewHolder) holder).leftBg.getBackground().setAlpha(selectAlpha);
                    } else {
                        ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                        ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                        ((DayViewHolder) holder).leftBg.setVisibility(View.VISIBLE);
                        ((DayViewHolder) holder).rightBg.setVisibility(View.VISIBLE);
                        ((DayViewHolder) holder).leftBg.setBackgroundColor(selectColor);
                        ((DayViewHolder) holder).rightBg.setBackgroundColor(selectColor);
                        ((DayViewHolder) holder).leftBg.getBackground().setAlpha(selectAlpha);
                        ((DayViewHolder) holder).rightBg.getBackground().setAlpha(selectAlpha);
                    }
                    ((DayViewHolder) holder).disabled = false;
                    // The selection branch is tested before the min and max checks, so a
                    // highlighted cell is never marked disabled.
                    selectedPosition = index;
                } else if (maxDate != null && compareDays(calendar, maxDate) > 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = true;
                } else if (minDate != null && compareDays(calendar, minDate) < 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = true;
                } else if (anchorDate != null && compareMonths(calendar, anchorDate) != 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = false;
                } else {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = false;
                }
            } else {

                // Checks run in order: selected, after max, before min, outside the anchor month,
                // then normal. Only the min and max cases block taps.
                if (selectedDate != null && compareDays(selectedDate, calendar) == 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(Color.WHITE);
                    ((DayViewHolder) holder).selectBg.setVisibility(View.VISIBLE);
                    ViewCompat.setBackgroundTintList(((DayViewHolder) holder).selectBg, ColorStateList.valueOf(selectColor));
                    ((DayViewHolder) holder).disabled = false;
                    selectedPosition = index;
                } else if (maxDate != null && compareDays(calendar, maxDate) > 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = true;
                } else if (minDate != null && compareDays(calendar, minDate) < 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = true;
                } else if (anchorDate != null && compareMonths(calendar, anchorDate) != 0) {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtDisableColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = false;
                } else {
                    ((DayViewHolder) holder).titleText.setTextColor(ContextCompat.getColor(context, R.color.dateTxtColor));
                    ((DayViewHolder) holder).selectBg.setVisibility(View.GONE);
                    ((DayViewHolder) holder).disabled = false;
                }

            }

            ((DayViewHolder) holder).position = index;
            ((DayViewHolder) holder).date = calendar;
        }
    }

    /**
     * 比较日期大小
     */
    private int compareDays(Calendar today, Calendar compareDay) {
        // Compares year, then month, then day of month, ignoring time of day. The sign of the
        // result gives the order of the first argument against the second.
        if (today.get(Calendar.YEAR) > compareDay.get(Calendar.YEAR))
            return 1;
        else if (today.get(Calendar.YEAR) < compareDay.get(Calendar.YEAR))
            return -1;
        else {
            if (today.get(Calendar.MONTH) > compareDay.get(Calendar.MONTH))
                return 1;
            else if (today.get(Calendar.MONTH) < compareDay.get(Calendar.MONTH))
                return -1;
            else {
                return Integer.compare(today.get(Calendar.DAY_OF_MONTH), compareDay.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    /**
     * The same ordering as compareDays, stopping at the month, so any two days of one month
     * compare equal.
     */
    private int compareMonths(Calendar today, Calendar compareDay) {
        if (today.get(Calendar.YEAR) > compareDay.get(Calendar.YEAR))
            return 1;
        else if (today.get(Calendar.YEAR) < compareDay.get(Calendar.YEAR))
            return -1;
        else {
            return Integer.compare(today.get(Calendar.MONTH), compareDay.get(Calendar.MONTH));
        }
    }

    /**
     * Two dates share a week when they go back to the same Monday, so weeks run Monday to Sunday
     * and a week of another year with the same number does not match.
     */
    private boolean isSameWeek(Calendar calendar1, Calendar calendar2) {
        return compareDays(weekStart(calendar1), weekStart(calendar2)) == 0;
    }

    /**
     * Works on a copy, so the caller's Calendar is not shifted. Returns the Monday of its Monday
     * to Sunday week.
     */
    private Calendar weekStart(Calendar calendar) {
        Calendar cp = Calendar.getInstance();
        cp.setTime(calendar.getTime());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. This gives offset 0 for Monday
        // (2+5=7, 7%7=0), 6 for Sunday (6%7) and 5 for Saturday (12%7), which is the number of
        // days back to Monday.
        int offset = (cp.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cp.add(Calendar.DAY_OF_MONTH, -offset);
        return cp;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type; onCreateViewHolder passes this 0 on as the index that
        // createDayHolder ignores.
        return 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindDayHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayHolder(parent, viewType);
    }

    /**
     * 逐日选择视图
     */
    public class DayViewHolder extends ItemViewHolder implements
            View.OnClickListener {
        View container, selectBg, leftBg, rightBg;
        TextView titleText;
        int position;
        Calendar date;
        boolean disabled;

        DayViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_content);
            container.setOnClickListener(this);
            selectBg = itemView.findViewById(R.id.v_select_bg);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            leftBg = itemView.findViewById(R.id.v_select_bg_left);
            rightBg = itemView.findViewById(R.id.v_select_bg_right);
        }

        @Override
        public void onClick(View v) {
            // Disabled cells, those outside the min or max bounds, ignore taps; greyed cells from
            // neighbouring months still respond.
            if (!disabled) {
                selectedDate = Calendar.getInstance();
                selectedDate.setTime(date.getTime());
                if (listener != null) {
                    // The flag is true only when an anchor is set and the tapped date lies in a
                    // different month from it.
                    listener.onDateSelected(selectedDate, !(anchorDate == null || compareMonths(date, anchorDate) == 0));
                }
                // Week mode redraws every cell because the highlight spans up to seven of them;
                // day mode redraws the previous cell and paints this one directly.
                if (singleSelect) {
                    notifyDataSetChanged();
                } else {
                    if (selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                    titleText.setTextColor(Color.WHITE);
                    selectBg.setVisibility(View.VISIBLE);
                    ViewCompat.setBackgroundTintList(selectBg, ColorStateList.valueOf(selectColor));
                }
            }
        }
    }

    /**
     * 日期变化回调
     */
    public interface OnDateSelectListener {
        /**
         * calendarChangeNeeded is true when the chosen date lies outside the month being shown.
         */
        void onDateSelected(Calendar date, boolean calendarChangeNeeded);
    }

    /**
     * Base holder type for the adapter; DayViewHolder is the only subclass and the only one
     * created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
