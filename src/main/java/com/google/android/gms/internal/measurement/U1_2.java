package com.google.android.gms.internal.measurement;

/** Holds the job service that a job reports to. */
public final class U1_2 {

    public final Object G;

    public U1_2(Object jobService) {
        G = jobService;
    }
}
