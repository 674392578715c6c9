/*
 * Binder proxy for the install referrer service; it only fixes the interface token that
 * BinderProxy writes first in each request parcel.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BinderProxy;

/** The proxy of the install referrer service. */
public final class InstallReferrerServiceProxy extends BinderProxy implements InstallReferrerService {

    public static final String DESCRIPTOR = "InstallReferrerService";

    public InstallReferrerServiceProxy(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
