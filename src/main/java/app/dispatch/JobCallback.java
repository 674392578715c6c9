package app.dispatch;

import android.app.job.JobParameters;

/** Tells the job service that a job is done. */
public interface JobCallback {

    void finishJob(JobParameters params);
}
