/*
 * Executor contract with an extra isReady flag for callers to query.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface FlaggedExecutor extends Executor {
    boolean isReady();
}
