/*
 * Shows a dialog with an icon and one text line, with the window sized to wrap its content.
 * showMessage switches the icon to ic_loading2 and displays the given text; hideMessage restores
 * ic_loading and hides the text, leaving only the icon.
 */
package com.cynetix.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.basicres.R;

/**
 * <pre>
 *     desc   : 加载对话框
 * </pre>
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;
    private ImageView loadingView;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.common_loading_dialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // The view is inflated without a parent and then set as the content, which is why the
        // dialog's own findViewById can locate loadingView below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, null);
        setContentView(rootView);

        messageView = (TextView) rootView.findViewById(R.id.tv_loading);
        // The text starts as the default loading string until showMessage replaces it.
        messageView.setText(context.getString(R.string.common_tip_loading));
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // 对话框宽高随内容自适应
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void showMessage(String message) {
        if (messageView != null) {
            if (loadingView != null) {
                ImageLoader.load(getContext(),R.drawable.ic_loading2,loadingView);
            }
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    public void hideMessage() {
        if (messageView != null) {
            if (loadingView != null) {
                ImageLoader.load(getContext(),R.drawable.ic_loading,loadingView);
            }
            // GONE rather than INVISIBLE, so the hidden text takes no space and the wrap-content
            // window shrinks to the icon.
            messageView.setVisibility(View.GONE);
        }
    }
}
