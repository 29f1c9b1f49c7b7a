// Stand-in for FlycoTabLayout: the tab row shared by its CommonTabLayout, SegmentTabLayout and SlidingTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** A row of equal-width tabs (a frame holding the title); a tap selects a tab and tells the listener (reselect when already current). */
abstract class TabStrip extends LinearLayout {
    /**
     * Fixed for every tab here, whereas FlycoTabLayout takes selected and unselected text colours
     * from XML attributes or setters.
     */
    static final int SELECTED_COLOR = Color.parseColor("#FF6600");
    static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private OnTabSelectListener listener;
    private int currentTab;

    /**
     * attrs reach only LinearLayout here, and FlycoTabLayout's own tl_ attributes are not read.
     */
    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Rebuilds the tabs from titles; the current tab is kept when it still exists. */
    void buildTabs(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(titles[i]);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    FrameLayout getTabView(int position) {
        return (FrameLayout) getChildAt(position);
    }

    TextView getTab(int position) {
        return (TextView) getTabView(position).getChildAt(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            getTab(i).setSelected(selected);
            getTab(i).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
