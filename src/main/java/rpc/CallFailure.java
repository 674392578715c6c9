package rpc;

/** A failed call, carrying the status it failed with. */
public final class CallFailure extends Exception {

    public final CallStatus status;

    public CallFailure(CallStatus status) {
        super(status.code, status.cause);
        this.status = status;
    }
}
