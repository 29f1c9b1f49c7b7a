/*
 * Carries the outcome of a calendar dialog: either one selected date or a start/end range, each
 * with formatted text. MonthChooserDialog builds one on confirm and passes it to the result
 * listener, and it also reads a stored one at construction to preselect months.
 */
package com.calvitia.lib.snt_calendar_chooser;

import java.util.Calendar;

/**
 * 时间选择结果
 */
public class DateSelection {
    private CalendarType type;
    private DateChoiceDialog mode;
    private DateScopeDialog style;

    private Calendar selectedDate;

    private String label;

    //时间范围日历弹框
    private Calendar startDate;
    /**
     * Stays null when only one month was picked; that single month is then stored as startDate.
     */
    private Calendar endDate;
    private String startText;
    private String endText;
    /**
     * Either one formatted date or two dates joined as "start ~ end".
     */
    private String rangeText;

    public CalendarType getType() {
        return type;
    }

    public void setType(CalendarType type) {
        this.type = type;
    }

    public void setMode(DateChoiceDialog mode) {
        this.mode = mode;
    }

    public void setStyle(DateScopeDialog style) {
        this.style = style;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public String getRangeText() {
        return rangeText;
    }

    public void setRangeText(String rangeText) {
        this.rangeText = rangeText;
    }
}
