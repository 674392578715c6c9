package rpc;

/** A runnable scheduled on a SerialExecutor; it does nothing once cancelled. */
public final class ScheduledTask implements Runnable {

    public final Runnable runnable;
    public volatile boolean cancelled;

    public ScheduledTask(Runnable runnable) {
        this.runnable = runnable;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            runnable.run();
        }
    }
}
