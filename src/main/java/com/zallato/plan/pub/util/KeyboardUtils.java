/*
 * Shows or hides the soft keyboard through InputMethodManager, using a view's window token. The
 * Activity variant also restarts input on the focused view and, when that view is an EditText,
 * moves focus to its parent so the field loses focus.
 */
package com.zallato.plan.pub.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View editView) {
        InputMethodManager imm = (InputMethodManager) editView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity mContext) {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                imm.restartInput(view);
            }
        }

        // 让父布局获取焦点，使输入框失去焦点
        if (view instanceof EditText) {
            // The parent has to be made focusable in touch mode first, or requestFocus on it would
            // not take focus away from the field.
            View linearLayout = (View) view.getParent();
            linearLayout.setFocusableInTouchMode(true);
            linearLayout.setFocusable(true);
            linearLayout.requestFocus();
        }
    }

    public static void showKeyboard(View editView) {
        InputMethodManager imm = (InputMethodManager) editView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method only shows for the view that has
        // focus.
        editView.requestFocus();
        imm.showSoftInput(editView, 0);
    }
}
