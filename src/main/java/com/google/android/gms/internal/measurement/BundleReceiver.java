package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Receives a result as a Bundle. */
public interface BundleReceiver {

    void onResult(Bundle result);
}
