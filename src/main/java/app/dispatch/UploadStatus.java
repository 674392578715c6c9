package app.dispatch;

/** A client's report on the upload of a queued batch, and of the signal batch linked to it. */
public final class UploadStatus {

    public final long rowId;
    public final int result;
    public final long signalRowId;

    public UploadStatus(long rowId, int result, long signalRowId) {
        this.rowId = rowId;
        this.result = result;
        this.signalRowId = signalRowId;
    }
}
