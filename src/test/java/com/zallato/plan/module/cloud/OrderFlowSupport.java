package com.zallato.plan.module.cloud;

import android.view.View;
import android.view.ViewGroup;

import com.zallato.plan.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the one-click order, cart and category tests. */
public final class OrderFlowSupport {
    private OrderFlowSupport() {
    }

    /** The titles of a tab row's children (a design TabLayout's or a flyco strip's), in order. */
    public static List<String> titles(ViewGroup strip) {
        List<String> out = new ArrayList<>();
        if (strip instanceof android.support.design.widget.TabLayout) {
            android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) strip;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                out.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
        } else {
            for (int i = 0; i < strip.getChildCount(); i++) {
                out.add(AppTestSupport.describe(strip.getChildAt(i)).trim());
            }
        }
        return out;
    }

    /** The view of tab i of a design TabLayout (what a user taps). */
    public static View tab(android.support.design.widget.TabLayout tabs, int i) {
        return tabs.getTabAt(i).view;
    }
}
