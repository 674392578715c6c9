/*
 * Runs the upload job by posting a kind-9 DispatchTask to the measurement worker thread; the task
 * later ends the job through finishJob.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.android.gms.internal.measurement.JobServiceHolder;

/** The upload job that UploadManager.scheduleUpload schedules. */
public final class AppMeasurementJobService extends JobService implements JobCallback {

    @Override
    public boolean onStartJob(JobParameters params) {
        MeasurementService service = MeasurementService.get(this);
        service.scheduler.post(new DispatchTask(new JobServiceHolder(this), service.logger, params, 9));
        // True tells the system the work goes on after return, so the job stays open until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
