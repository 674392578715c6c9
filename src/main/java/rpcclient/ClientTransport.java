/*
 * Records why a client connection shut down. onException maps the failure to the INTERNAL status
 * from errorCodes, adds the failure as its cause, and stores the error and status through
 * shutdown. start hands a job of type 16 carrying a latch to the executor given at construction.
 */
package rpcclient;

import app.dispatch.DispatchTask;
import frames.FrameError;
import rpc.CallStatus;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/** The client side of a connection. Its state shows why it was shut down. */
public final class ClientTransport {

    /** The call status each frame error stands for. */
    public static final Map<FrameError, CallStatus> errorCodes = new EnumMap<>(FrameError.class);

    static {
        // The shared entry has no cause. onException calls withCause, which makes a new status, so
        // this entry never changes.
        errorCodes.put(FrameError.INTERNAL_ERROR, new CallStatus("INTERNAL", null));
    }

    private final Executor executor;
    public FrameError shutdownError;
    public CallStatus shutdownStatus;

    public ClientTransport(Executor executor) {
        this.executor = executor;
    }

    public void start() {
        CountDownLatch latch = new CountDownLatch(1);
        // The latch keeps its count of one for the whole execute call. It opens only after execute
        // returns.
        executor.execute(new DispatchTask(this, latch, (Object) null, 16));
        latch.countDown();
    }

    public void onException(Throwable failure) {
        shutdown(0, FrameError.INTERNAL_ERROR, errorCodes.get(FrameError.INTERNAL_ERROR).withCause(failure));
    }

    /**
     * lastStreamId is not used. Each call overwrites the error and status that the previous call
     * stored.
     */
    public void shutdown(int lastStreamId, FrameError error, CallStatus status) {
        shutdownError = error;
        shutdownStatus = status;
    }
}
