/*
 * Selects which dialog CalendarDialog builds; DAY and WEEK both use DateChoiceDialog.
 */
package com.calvitia.lib.snt_calendar_chooser;

public enum  CalendarType {
    DAY, WEEK, MONTH, DAY_SCOPE, MONTH_SCOPE
}
