package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import com.google.android.gms.internal.ads.y5_2;

/** The proxy of the install referrer service. */
public final class z_2 extends y5_2 implements B_2 {

    public static final String DESCRIPTOR = "InstallReferrerService";

    public z_2(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
