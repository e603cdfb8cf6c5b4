package com.zenvefen.widget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker thread for printer jobs: tasks run one after another, off the UI thread.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager mInstance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPoolManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadPoolManager();
        }
        return mInstance;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
