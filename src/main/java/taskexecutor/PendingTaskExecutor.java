package taskexecutor;

import java.util.concurrent.Executor;

/**
 * An Executor that can tell whether tasks are still waiting to run.
 */
public interface PendingTaskExecutor extends Executor {
    /**
     * Counts queued tasks only; SerialExecutorTest expects false while a single task is running.
     */
    boolean hasPendingTasks();
}
