package rpcclient;

/** The hook a client transport installs through rpc.Hooks when it starts. */
public final class ClientHook {
}
