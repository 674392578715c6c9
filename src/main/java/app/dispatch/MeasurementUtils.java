package app.dispatch;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.M_2;

/** Helpers for answering result receivers. */
public final class MeasurementUtils {

    public void sendString(String value, M_2 receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        receiver.a(bundle);
    }
}
