package com.calvitia.lib.snt_calendar_chooser;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Superclass of the calendar dialogs: a plain dialog without a title bar; each dialog sets its own
 * content view.
 */
public class BaseCalendarDialog extends Dialog {

    public BaseCalendarDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
