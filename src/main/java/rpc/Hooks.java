package rpc;

import rpcclient.ClientHook;

/** Keeps the client hook that a transport installs when it starts. */
public final class Hooks {

    public static volatile ClientHook installed;

    private Hooks() {
    }

    public static void install(ClientHook hook) {
        installed = hook;
    }
}
