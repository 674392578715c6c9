/*
 * Wraps an event's parameter Bundle; toBundle hands out a shallow copy, so callers can add or
 * remove keys without touching the held one.
 */
package app.dispatch;

import android.os.Bundle;

/** The parameters of an event. */
public final class EventParams {

    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }
}
