package app.dispatch;

import java.util.concurrent.atomic.AtomicReference;

/** The identity held in memory. */
public final class IdentityState {

    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
}
