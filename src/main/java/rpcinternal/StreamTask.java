package rpcinternal;

/** A task type that DispatchTask only names; it calls nothing on it. */
public interface StreamTask {
}
