package rpc;

import app.dispatch.DispatchTask;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs what it is given one at a time, in the order given. The calling thread drains the queue
 * unless another thread is already draining it.
 */
public final class SerialExecutor implements Executor {

    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicReference<Thread> drainer = new AtomicReference<>();

    @Override
    public void execute(Runnable task) {
        queue.add(task);
        while (!queue.isEmpty() && drainer.compareAndSet(null, Thread.currentThread())) {
            try {
                for (Runnable next; (next = queue.poll()) != null; ) {
                    next.run();
                }
            } finally {
                drainer.set(null);
            }
        }
    }

    /** Has the timer post the runnable onto this executor after the delay. */
    public ScheduledTask schedule(Runnable runnable, long delay, TimeUnit unit, ScheduledExecutorService timer) {
        ScheduledTask task = new ScheduledTask(runnable);
        timer.schedule(new DispatchTask(this, task, runnable, 12), delay, unit);
        return task;
    }
}
