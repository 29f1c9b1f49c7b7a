// Stand-in for the chart fork's own background helper (the code named it com.github.mikephil.charting.i.c_2, a
// shrunk name with no public MPAndroidChart counterpart): execute() runs the task off the main thread and hands
// its result to the callback on the main thread.
package com.github.mikephil.charting.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class BackgroundTask<T> {

    public interface Task<T> {
        /** Runs in the background. */
        T doInBackground();
    }

    /** Receives the task's result on the main thread. */
    public interface Callback<T> {
        void onResult(T result);
    }

    private final Task<T> task;
    private final Executor executor;
    private final Callback<T> callback;

    /** executor: where the task runs; null starts a new thread. callback may be null. */
    public BackgroundTask(Task<T> task, Executor executor, Callback<T> callback) {
        this.task = task;
        this.executor = executor;
        this.callback = callback;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable work = new Runnable() {
            @Override
            public void run() {
                final T result = task.doInBackground();
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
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
