package rpc;

/** The outcome of a call: a status code and the failure that caused it, if any. */
public final class CallStatus {

    public final String code;
    public final Throwable cause;

    public CallStatus(String code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    public CallStatus withCause(Throwable cause) {
        return new CallStatus(code, cause);
    }
}
