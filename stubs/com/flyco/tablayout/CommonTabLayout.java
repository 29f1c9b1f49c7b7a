// Stand-in for FlycoTabLayout: com.flyco.tablayout.CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Tabs with a title and an icon above it (the selected or unselected icon of its entity), and a
 * red count badge per tab.
 */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final SparseArray<TextView> msgViews = new SparseArray<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty entities just clear the tabs here, whereas FlycoTabLayout throws IllegalStateException
     * for null or empty data.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        msgViews.clear();
        CharSequence[] titles = new CharSequence[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
        }
        buildTabs(titles);
    }

    @Override
    void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            int icon = i == getCurrentTab() ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            getTab(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    /** The badge of a tab, created on first use (hidden until showMsg). */
    public TextView getMsgView(int position) {
        TextView msg = msgViews.get(position);
        if (msg == null) {
            msg = new TextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(100);
            msg.setBackground(background);
            msg.setVisibility(View.GONE);
            msgViews.put(position, msg);
            getTabView(position).addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return msg;
    }

    /** Shows num on the tab's badge (99+ above 99). */
    public void showMsg(int position, int num) {
        // Zero or a negative num shows as that number here, while FlycoTabLayout shows a small dot
        // with no text.
        TextView msg = getMsgView(position);
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(View.GONE);
    }

    /** Moves the badge by (leftPadding, bottomPadding) dp from the tab's top-right corner. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        // Offsets are taken from the tab frame's corner here, whereas FlycoTabLayout places the
        // badge from the measured title and icon.
        TextView msg = getMsgView(position);
        msg.setTranslationX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftPadding, getResources().getDisplayMetrics()));
        msg.setTranslationY(-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomPadding, getResources().getDisplayMetrics()));
    }
}
