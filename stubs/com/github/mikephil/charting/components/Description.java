// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (only its enabled flag is
// set by the project).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
