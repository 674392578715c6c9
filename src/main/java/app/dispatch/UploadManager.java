/*
 * Stores what the worker jobs pass in, writing events and properties into the hub's database, and
 * schedules the upload job. Set and remove calls for user and conditional properties share two
 * helpers that differ only in table name, so both tables keep one row per app and name. It also
 * exposes the hub's config, clock and logger to parts such as BackoffState.
 */
package app.dispatch;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import time.WallClock;

/** Stores what the measurement jobs hand it, and schedules the uploads. */
public final class UploadManager {

    /**
     * A fixed job id means scheduling again replaces the pending upload job rather than adding a
     * second one.
     */
    static final int UPLOAD_JOB_ID = 1;

    final MeasurementService service;
    public final MeasurementDatabase database;
    public final ConfigStore configStore = new ConfigStore();
    public final EventParser parser = new EventParser();
    /** Backoff state by upload destination. */
    public final HashMap<String, BackoffState> backoffStates = new HashMap<>();

    UploadManager(MeasurementService service) {
        this.service = service;
        database = new MeasurementDatabase(service);
    }

    public static void checkRegistered(Object component) {
        MeasurementService.checkInitialized(component);
    }

    /**
     * Throws IllegalStateException unless called on the scheduler's worker thread.
     */
    public void ensureOnWorkerThread() {
        service.scheduler.checkOnWorkerThread();
    }

    public MeasurementConfig getConfig() {
        return service.config;
    }

    public WallClock getClock() {
        return service.clock;
    }

    public Logger getLogger() {
        return service.logger;
    }

    /** Has the job scheduler start the upload job. */
    public void scheduleUpload(String appId) {
        JobScheduler jobScheduler = (JobScheduler) service.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // NETWORK_TYPE_ANY makes the job wait until the device has some network connection.
        jobScheduler.schedule(new JobInfo.Builder(UPLOAD_JOB_ID, new ComponentName(service.context, AppMeasurementJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    public void logEvent(EventParcel event, String origin) {
        ContentValues values = new ContentValues();
        values.put("name", event.name);
        values.put("origin", origin);
        // params is stored as text, the Bundle's toString through EventParams, not as structured
        // data.
        values.put("params", String.valueOf(event.params));
        values.put("timestamp", event.timestamp);
        database.getWritableDb().insert("events", null, values);
    }

    public void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        putProperty("conditional_properties", property.userProperty, metadata);
    }

    public void removeConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        deleteProperty("conditional_properties", property.userProperty.name, metadata);
    }

    public void setUserProperty(UserProperty property, AppMetadata metadata) {
        putProperty("user_properties", property, metadata);
    }

    public void removeUserProperty(String name, AppMetadata metadata) {
        deleteProperty("user_properties", name, metadata);
    }

    private void putProperty(String table, UserProperty property, AppMetadata metadata) {
        ContentValues values = new ContentValues();
        values.put("app_id", metadata.appId);
        values.put("name", property.name);
        // A null value is written as the text "null"; removing a row goes through deleteProperty
        // instead.
        values.put("value", String.valueOf(property.getValue()));
        // CONFLICT_REPLACE drops any row with the same app_id and name before inserting, so
        // setting a property twice leaves only the later value.
        database.getWritableDb().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void deleteProperty(String table, String name, AppMetadata metadata) {
        // Deleting a name that has no row affects zero rows and raises nothing.
        database.getWritableDb().delete(table, "app_id = ? AND name = ?", new String[]{metadata.appId, name});
    }
}
