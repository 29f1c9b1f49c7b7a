package com.calvitia.lib.snt_calendar_chooser;

/**
 * Gets each confirmed selection. In single mode the dialog stays open, so this can fire more than
 * once.
 */
public interface OnResultListener {
    void onResult(DateSelection selection);
}
