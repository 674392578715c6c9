package app.dispatch;

/** A batch in the upload queue. */
public final class QueuedBatch {

    /** The URI the batch is uploaded to. */
    public final String destination;

    QueuedBatch(String destination) {
        this.destination = destination;
    }
}
