// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ColorTemplate: five-colour palettes under the
// library's names (this stand-in's own colours) and the Android holo blue.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 228, 232), Color.rgb(150, 196, 206), Color.rgb(100, 160, 180),
            Color.rgb(60, 120, 150), Color.rgb(30, 80, 110)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 140), Color.rgb(250, 150, 60), Color.rgb(250, 210, 70),
            Color.rgb(100, 190, 90), Color.rgb(60, 170, 210)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(190, 160, 210), Color.rgb(160, 200, 230), Color.rgb(240, 200, 160),
            Color.rgb(200, 230, 180), Color.rgb(240, 170, 180)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 60), Color.rgb(250, 120, 20), Color.rgb(240, 190, 0),
            Color.rgb(40, 150, 70), Color.rgb(30, 90, 180)};
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 240, 150), Color.rgb(250, 250, 150), Color.rgb(250, 210, 150),
            Color.rgb(150, 220, 250), Color.rgb(250, 150, 160)};

    public static int getHoloBlue() {
        return Color.rgb(0x33, 0xB5, 0xE5);
    }
}
