/*
 * Runs submitted Runnables one at a time, in submission order, on a wrapped Executor. Each command
 * is queued as a SerialTask. When the running task finishes, normally or by throwing, its finally
 * block hands the next queued task to the executor. Every queue and active-task change happens
 * while holding lock.
 */
package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import taskexecutor.PendingTaskExecutor;

public class SerialExecutor implements PendingTaskExecutor {

    private final ArrayDeque<SerialTask> tasks;
    private final Executor executor;
    final Object lock;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    // Wraps a task so that the next queued task is started once it finishes
    static class SerialTask implements Runnable {
        final SerialExecutor outer;
        final Runnable task;

        SerialTask(SerialExecutor outer, Runnable task) {
            this.outer = outer;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                synchronized (outer.lock) {
                    outer.scheduleNext();
                }
            }
        }
    }

    /**
     * Called only with lock held; polling removes the head, so a task already handed over no
     * longer counts in hasPendingTasks.
     */
    void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new SerialTask(this, command));
            // While a task is active the new one just waits; the active task's finally block will
            // start it.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    @Override
    public boolean hasPendingTasks() {
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }
}
