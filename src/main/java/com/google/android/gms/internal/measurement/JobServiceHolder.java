package com.google.android.gms.internal.measurement;

/** Holds the job service that a job reports to. */
public final class JobServiceHolder {

    public final Object jobService;

    public JobServiceHolder(Object jobService) {
        this.jobService = jobService;
    }
}
