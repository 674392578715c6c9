/*
 * Answers a BundleReceiver with one string, put in a fresh Bundle under key "r" and delivered on
 * the calling thread.
 */
package app.dispatch;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.BundleReceiver;

/** Helpers for answering result receivers. */
public final class MeasurementUtils {

    public void sendString(String value, BundleReceiver receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        receiver.onResult(bundle);
    }
}
