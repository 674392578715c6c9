package app.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Owns the measurement worker thread, on which the measurement jobs run one at a time. */
public final class Scheduler {

    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            task -> worker = new Thread(task, "measurement-worker"));

    public Future<?> post(Runnable task) {
        return executor.submit(task);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
