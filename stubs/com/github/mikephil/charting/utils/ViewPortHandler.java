// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler. No renderer is rebuilt here,
// so it only serves as the type value formatters are handed (callers pass it through or null).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
