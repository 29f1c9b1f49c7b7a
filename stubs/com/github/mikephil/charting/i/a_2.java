// Stand-in for the chart fork's own callback holder com.github.mikephil.charting.i.a_2 (shrunk name, no public
// MPAndroidChart counterpart). Its b_2 receives a background task's result on the main thread.
package com.github.mikephil.charting.i;

public final class a_2 {
    private a_2() {
    }

    public interface b_2<T> {
        void a(T result);
    }
}
