/*
 * Checks SerialExecutor on top of a four-thread pool. Twenty tasks submitted back to back must run
 * in submission order, one at a time, and a task that throws must not stop those after it.
 * hasPendingTasks must report only queued tasks, not the one running. Each test waits on latches
 * rather than sleeping, then shuts the pool down.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class SerialExecutorTest {
    /**
     * Four threads let the pool run tasks in parallel, so any overlap let through by the serial
     * wrapper would show in mostAtOnce.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final SerialExecutor serial = new SerialExecutor(pool);

    @Test
    public void runsOneAtATimeInOrderPastAThrowingTask() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        for (int i = 0; i < 20; i++) {
            int n = i;
            serial.execute(() -> {
                // Raises the running count on entry and keeps the highest value seen. With
                // strictly serial runs it stays at 1.
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                order.add(n);
                running.decrementAndGet();
                // Task 5 throws after its bookkeeping, so order still holds 5. The full 0 to 19
                // list below then shows that tasks 6 to 19 still ran.
                if (n == 5) {
                    throw new IllegalStateException("task 5 fails (expected in this test)");
                }
            });
        }
        CountDownLatch done = new CountDownLatch(1);
        // Queued last, this task runs only after all twenty, so its latch opening means every
        // earlier task has finished.
        serial.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(IntStream.range(0, 20).boxed().collect(Collectors.toList()), order);
        assertEquals(1, mostAtOnce.get());
        pool.shutdown();
    }

    @Test
    public void pendingCountsQueuedTasksOnly() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        serial.execute(() -> {
            started.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        started.await();
        // The first task is running and blocked, but nothing waits behind it, so nothing is
        // pending.
        assertFalse(serial.hasPendingTasks());
        serial.execute(second::countDown);
        // The second task now waits behind the blocked first one.
        assertTrue(serial.hasPendingTasks());
        release.countDown();
        assertTrue(second.await(5, TimeUnit.SECONDS));
        // Once the second task has run, the queue is empty again.
        assertFalse(serial.hasPendingTasks());
        pool.shutdown();
    }
}
