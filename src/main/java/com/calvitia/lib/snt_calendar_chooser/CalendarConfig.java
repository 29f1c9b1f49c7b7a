/*
 * Holds the settings and the pre-filled selection for one calendar dialog: the type, the start,
 * min and max Calendars, the result listener, the formats and the colours. CalendarDialog.Builder
 * fills it, and DateChoiceDialog reads it in its constructor. The Calendar fields hold references
 * rather than copies, so later changes to those objects by a caller or a dialog show through here.
 */
package com.calvitia.lib.snt_calendar_chooser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarConfig {
    /**
     * Both formats default to the same date-and-time pattern. CalendarDialog.Builder always
     * overwrites both, and passes a date-only pattern for dateFormat.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private CalendarType calendarType;
    private Calendar startCalendar;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private boolean singleMode;
    private OnResultListener listener;
    /**
     * Pre-filled selection: the Builder stores a DateSelection here carrying whatever range start
     * and end it was given, so after Builder.build it is never null.
     */
    private DateSelection result;
    /**
     * The colours are colour ints; the Builder treats zero as unset and substitutes colorPrimary.
     * Through the Builder, selectedAlpha defaults to 20.
     */
    private int selectedColor;
    private int confirmColor;
    private int selectedAlpha;

    public CalendarConfig(CalendarType type, Calendar start, OnResultListener listener) {
        this.calendarType = type;
        startCalendar = start;
        this.listener = listener;
    }


    public void setDateTimeFormat(SimpleDateFormat format) {
        this.dateTimeFormat = format;
    }

    public void setDateFormat(SimpleDateFormat format) {
        this.dateFormat = format;
    }

    public SimpleDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public DateSelection getResult() {
        return result;
    }

    public void setResult(DateSelection result) {
        this.result = result;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }


    public void setMinCalendar(Calendar minCalendar) {
        this.minCalendar = minCalendar;
    }

    public Calendar getMinCalendar() {
        return minCalendar;
    }

    public Calendar getMaxCalendar() {
        return maxCalendar;
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
    }

    public OnResultListener getListener() {
        return listener;
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public void setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public int getSelectedAlpha() {
        return selectedAlpha;
    }

    public void setSelectedAlpha(int selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }
}
