/*
 * Robolectric tests that drive MeasurementService through its binder, its client and its job
 * service. Each test then checks the service's database tables, its in-memory state and the log
 * tagged "Measurement". Calls are posted to the service's scheduler, so tests call settle() before
 * reading results. Helper methods insert upload_queue rows, run single-value SQL queries, and
 * render the events table as name/origin pairs.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.EesConfig;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The measurement jobs, started as the hub starts them, read back from its database and log. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    /**
     * Each test gets new field values, but the service and binder come from MeasurementService.get
     * for the shared application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MeasurementService service = MeasurementService.get(context);
    private final ServiceBinder binder = service.binder;
    private final AppMetadata app = new AppMetadata("app", "1:app");

    /** Waits until the jobs posted so far, and those they post, have run. */
    private void settle() throws Exception {
        // The second empty job is posted only after the first has run, so it queues behind any
        // jobs the earlier ones posted.
        service.scheduler.post(() -> { }).get();
        service.scheduler.post(() -> { }).get();
    }

    /**
     * The upload_uri is the same for every row, so all queued rows share one entry in
     * backoffStates.
     */
    private long queue(String appId, int uploadType) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("upload_uri", "https://upload");
        values.put("upload_type", uploadType);
        // Returns the new rowid, or -1 if SQLite rejects the insert.
        return service.manager.database.getWritableDb().insert("upload_queue", null, values);
    }

    private String query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        // Returns the first column of the first row. A query with no rows throws instead of
        // returning null.
        return DatabaseUtils.stringForQuery(service.manager.database.getWritableDb(), sql, values);
    }

    private boolean logged(String message) {
        // Matches by prefix, so the id at the end of a message must be included to tell two rows
        // apart.
        return ShadowLog.getLogsForTag("Measurement").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    private void report(long rowId, int result, long signalRowId) throws Exception {
        binder.updateUploadStatus(app, new UploadStatus(rowId, result, signalRowId));
        settle();
    }

    private Bundle params(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private String events() {
        // Rows are taken in insertion order. For example, a rename followed by a created event
        // reads "order/app bonus/app".
        return query("SELECT group_concat(name || '/' || origin, ' ') FROM (SELECT * FROM events ORDER BY rowid)");
    }

    @Test
    public void uploadResultsRetryBackOffOrDelete() throws Exception {
        long row = queue("app", 0);
        // After the first result 3, the URI has one recorded attempt and a next retry time.
        report(row, 3, 0);
        BackoffState backoff = service.manager.backoffStates.get("https://upload");
        assertEquals(1, backoff.attempts);
        long firstRetry = backoff.nextRetryAt;
        report(row, 3, 0);
        assertEquals(2, backoff.attempts);
        // The second result 3 raises attempts to 2 and moves the next retry more than 50 seconds
        // past the first.
        assertTrue(backoff.nextRetryAt > firstRetry + 50_000);
        // Result 2 leaves the attempt count at 2.
        report(row, 2, 0);
        assertEquals(2, backoff.attempts);
        // After three reports on the row, its retry_count reads 3.
        assertEquals("3", query("SELECT retry_count FROM upload_queue WHERE rowid = ?", row));

        // Result 1 deletes the row and clears the back-off for its URI.
        report(row, 1, 0);
        assertTrue(service.manager.backoffStates.isEmpty());
        assertEquals("0", query("SELECT count(*) FROM upload_queue"));

        // Reporting on a row that no longer exists logs its app id and rowid and records no
        // back-off.
        report(row, 3, 0);
        assertTrue(logged("[sgtm] Queued batch doesn't exist. appId, rowId: app, " + row));
        assertTrue(service.manager.backoffStates.isEmpty());
    }

    @Test
    public void successUpdatesOnlyTheAppsType4SignalRowAndSchedulesTheUpload() throws Exception {
        long signal = queue("app", 4);
        long otherApp = queue("other", 4);
        // A success that names the same app's type-4 row changes that row to type 1 and leaves an
        // upload job pending for AppMeasurementJobService.
        report(queue("app", 0), 1, signal);
        assertEquals("1", query("SELECT upload_type FROM upload_queue WHERE rowid = ?", signal));
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(AppMeasurementJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());

        // When the signal row belongs to another app, the row keeps type 4 and the skip is logged.
        report(queue("app", 0), 1, otherApp);
        assertEquals("4", query("SELECT upload_type FROM upload_queue WHERE rowid = ?", otherApp));
        assertTrue(logged("Google Signal pending batch not updated. appId, rowId: app, " + otherApp));
    }

    @Test
    public void conditionalPropertyIsSetThenRemovedByANullValue() throws Exception {
        // The value 7L is read back as "7" because the query returns text. Setting the same name
        // to null removes the row.
        binder.setConditionalProperty(new ConditionalProperty(new UserProperty("level", 7L)), app);
        settle();
        assertEquals("7", query("SELECT value FROM conditional_properties WHERE app_id = 'app' AND name = 'level'"));
        binder.setConditionalProperty(new ConditionalProperty(new UserProperty("level", null)), app);
        settle();
        assertEquals("0", query("SELECT count(*) FROM conditional_properties"));
    }

    @Test
    public void userPropertyIsSetThenRemovedByANullValue() throws Exception {
        // Setting the same name to null deletes the row instead of storing a null.
        binder.setUserProperty(new UserProperty("plan", "gold"), app);
        settle();
        assertEquals("gold", query("SELECT value FROM user_properties WHERE app_id = 'app' AND name = 'plan'"));
        binder.setUserProperty(new UserProperty("plan", null), app);
        settle();
        assertEquals("0", query("SELECT count(*) FROM user_properties"));
    }

    @Test
    public void campaignEventFromTheReferrerIsRenamedOthersPass() throws Exception {
        // Only the "referrer API" source renames _cmp to _cmpx. Both events are kept in the order
        // they were logged.
        binder.logEvent(new EventParcel("_cmp", new EventParams(params("_cis", "referrer API")), "auto", 1L), app);
        binder.logEvent(new EventParcel("_cmp", new EventParams(params("_cis", "other")), "auto", 2L), app);
        settle();
        assertEquals("_cmpx/auto _cmp/auto", events());
    }

    @Test
    public void eesEditsAndCreatedEventsAreBothDelivered() throws Exception {
        // The rules both rename "purchase" to "order" and create a "bonus" event from it. The test
        // expects the renamed event first.
        EesConfig rules = new EesConfig();
        rules.renames.put("purchase", "order");
        rules.creations.put("purchase", "bonus");
        service.manager.configStore.eesConfigs.put("app", rules);
        binder.logEvent(new EventParcel("purchase", new EventParams(params("item", "tv")), "app", 1L), app);
        settle();
        assertEquals("order/app bonus/app", events());
        // The created event carries the original parameters, compared through Bundle's toString
        // text.
        assertEquals("Bundle[{item=tv}]", query("SELECT params FROM events WHERE name = 'bonus'"));
    }

    @Test
    public void eventIsStoredWithTheGivenOrigin() throws Exception {
        // The parcel says "app", but the origin passed to logEvent, "auto", is the one stored.
        binder.logEvent(new EventParcel("open", new EventParams(new Bundle()), "app", 1L), "auto");
        settle();
        assertEquals("open/auto", events());
    }

    @Test
    public void clientSendsUploadStatusToTheRemoteOrDropsItWithout() throws Exception {
        // With a remote service present, result 1 deletes the row and sets lastRemoteCallAt.
        long row = queue("app", 0);
        service.client.updateUploadStatus(app, new UploadStatus(row, 1, 0));
        settle();
        assertEquals("0", query("SELECT count(*) FROM upload_queue"));
        assertTrue(service.client.lastRemoteCallAt > 0);

        // With no remote service, the status is dropped. The new row stays queued and the discard
        // is logged.
        service.client.remoteService = null;
        service.client.updateUploadStatus(app, new UploadStatus(queue("app", 0), 1, 0));
        settle();
        assertEquals("1", query("SELECT count(*) FROM upload_queue"));
        assertTrue(logged("[sgtm] Discarding data. Failed to update batch upload status."));
    }

    @Test
    public void appInstanceIdIsMadeOnceAndCachedUnlessConsentIsDenied() throws Exception {
        // The first call stores an id, and later calls return the same stored and cached value.
        String id = service.client.getAppInstanceId(app);
        assertEquals(id, query("SELECT app_instance_id FROM app_instance_ids WHERE app_id = 'app'"));
        assertEquals(id, service.client.getAppInstanceId(app));
        assertEquals(id, service.identity.cachedAppInstanceId.get());

        // With analytics storage consent set to false, the id comes back null, the cache is
        // cleared, and no "app_instance_id" preference is kept.
        context.getSharedPreferences(Preferences.FILE, 0).edit().putBoolean("consent_ANALYTICS_STORAGE", false).commit();
        assertNull(service.client.getAppInstanceId(app));
        assertNull(service.identity.cachedAppInstanceId.get());
        assertFalse(context.getSharedPreferences(Preferences.FILE, 0).contains("app_instance_id"));
    }

    @Test
    public void receiverGetsTheAppInstanceId() throws Exception {
        Bundle[] answer = new Bundle[1];
        // The receiver gets the id under the bundle key "r" once the posted job has run.
        service.client.getAppInstanceId(app, result -> answer[0] = result);
        settle();
        assertEquals(service.client.getAppInstanceId(app), answer[0].getString("r"));
    }

    @Test
    public void uploadJobIsFinished() throws Exception {
        AppMeasurementJobService jobService = Robolectric.setupService(AppMeasurementJobService.class);
        // onStartJob accepts null parameters and returns true. The job is marked finished only
        // after settle().
        assertTrue(jobService.onStartJob((JobParameters) null));
        settle();
        assertTrue(shadowOf(jobService).getIsJobFinished());
        assertTrue(logged("AppMeasurementJobService processed last upload request."));
    }

    @Test
    public void referrerRequestLogsANullResponseAndFailsOnTheClientSide() throws Exception {
        Binder referrerService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(InstallReferrerServiceProxy.DESCRIPTOR);
                reply.writeNoException();
                // The fake service checks the interface token, then replies with no exception
                // followed by a single int 0.
                reply.writeInt(0);
                return true;
            }
        };
        ReferrerRequest request = new ReferrerRequest(context.getPackageName(), service);
        // The request is posted directly to the scheduler with job type 0. Its future fails with
        // an ExecutionException.
        ExecutionException end = assertThrows(ExecutionException.class,
                () -> service.scheduler.post(new DispatchTask(request, new InstallReferrerServiceProxy(referrerService), (Object) null, 0)).get());
        // Besides the client-side failure, the test expects the null-response message in the log.
        assertEquals("Unexpected call on client side", end.getCause().getMessage());
        assertTrue(logged("Install Referrer Service returned a null response"));
    }
}
