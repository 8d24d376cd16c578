// Small working replacement for the com.helper library's TaskRunner: runs a Callable on a background
// thread and hands its result (null when it throws) to the main thread.
package com.helper.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            R done = result;
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(done));
        });
    }

    public interface Callback<R> {
        void onComplete(R result);
    }
}
