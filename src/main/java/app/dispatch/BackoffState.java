package app.dispatch;

/** How long a destination that failed is left alone: the delay doubles with each attempt, capped. */
public final class BackoffState {

    static final long FIRST_DELAY_MILLIS = 60_000L;
    static final long MAX_DELAY_MILLIS = 3_600_000L;

    private final UploadManager manager;
    public int attempts = 1;
    public long nextRetryAt;

    public BackoffState(UploadManager manager) {
        this.manager = manager;
        nextRetryAt = computeNextRetry();
    }

    public long computeNextRetry() {
        long delay = Math.min(FIRST_DELAY_MILLIS << Math.min(attempts - 1, 20), MAX_DELAY_MILLIS);
        return manager.getClock().currentTimeMillis() + delay;
    }
}
