// Stand-in for the chart fork's own background helper com.github.mikephil.charting.i.c_2 (shrunk name, no public
// MPAndroidChart counterpart): a() runs the task off the main thread and hands its result to the callback on
// the main thread.
package com.github.mikephil.charting.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class c_2<T> {

    public interface a_2<T> {
        /** Runs in the background. */
        T b();
    }

    private final a_2<T> task;
    private final Executor executor;
    private final com.github.mikephil.charting.i.a_2.b_2<T> callback;

    /** executor: where the task runs; null starts a new thread. callback may be null. */
    public c_2(a_2<T> task, Executor executor, com.github.mikephil.charting.i.a_2.b_2<T> callback) {
        this.task = task;
        this.executor = executor;
        this.callback = callback;
    }

    public void a() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable work = new Runnable() {
            @Override
            public void run() {
                final T result = task.b();
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(result);
                        }
                    });
                }
            }
        };
        if (executor != null) {
            executor.execute(work);
        } else {
            new Thread(work, "chart-task").start();
        }
    }
}
