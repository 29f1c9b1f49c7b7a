/*
 * Keeps at most one LoadingDialog per manager, created on the first show() and reused afterwards.
 * It is made non-cancelable, so the back key does not close it. Exceptions thrown while showing or
 * closing it are printed and swallowed.
 */
package com.cynetix.core.widget;

import android.content.Context;

import com.cynetix.basicres.R;

public class LoadingDialogManager {
    private static final int DEFAULT_MESSAGE = R.string.common_tip_loading;
    private LoadingDialog dialog;
    private Context context;
    private int messageRes = 0;

    public LoadingDialogManager(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    public LoadingDialogManager(Context context) {
        this(context, DEFAULT_MESSAGE);
    }

    public void show() {
        try {
            // An existing dialog is only shown again when it is hidden, so repeated show() calls
            // never stack dialogs.
            if (hasDialog()) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                createDialog(messageRes);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (hasDialog() && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createDialog(int messageRes) {
        dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
    }

    public void updateMessage(int messageRes) {
        if (dialog != null) {
            // Passing the default string id switches the dialog to icon only; any other id shows
            // that string. Before the first show() there is no dialog and the call does nothing.
            if (messageRes == DEFAULT_MESSAGE) {
                dialog.hideMessage();
            } else {
                dialog.showMessage(context.getString(messageRes));
            }
        }
    }

    private boolean hasDialog() {
        return dialog != null;
    }
}
