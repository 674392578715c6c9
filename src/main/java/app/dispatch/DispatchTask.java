/*
 * Runs one of many unrelated background jobs, chosen by an integer task type, using three untyped
 * argument slots that each branch casts to the types it expects. Most low-numbered types drive a
 * measurement service: an install-referrer binder call, applying client upload results to a
 * queued-batch table with per-destination backoff, storing user and conditional properties,
 * filtering and rule-evaluating events before delivery, and fetching the app instance id. Others
 * finish a job, hand a task to a serial executor, fetch the advertising id, or load series, movies
 * and categories from local storage. The catalogue branches write into caller-supplied holders at
 * index 0 and then post a CatalogueListUpdate carrying this task to the host activity's UI thread.
 * Callers must fill each slot with the object its branch casts to, or run() fails with a
 * ClassCastException.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import base.Component;
import common.Guard;
import common.PendingWork;
import db.CategoryStore;
import db.DatabaseHelper;
import events.EventCallback;
import fragments.MoviesFragment;
import fragments.SeriesFragment;
import frames.FrameError;
import loaders.SeriesLoader;
import model.Category;
import model.Movie;
import model.Series;
import model.WatchEntry;
import prefs.Settings;
import rpc.CallFailure;
import rpc.CallStatus;
import rpc.Hooks;
import rpc.ScheduledTask;
import rpc.SerialExecutor;
import rpcclient.ClientHook;
import rpcclient.ClientTransport;
import rpcinternal.CallTask;
import rpcinternal.RetryTask;
import rpcinternal.StreamTask;
import ui.MapBuilder;
import widget.ViewHelper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.ads.BinderProxy;
import com.google.android.gms.internal.ads.EesOutcome;
import com.google.android.gms.internal.ads.NameTables;
import com.google.android.gms.internal.cast.CatalogueListUpdate;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.EesConfig;
import com.google.android.gms.internal.measurement.EesEvaluator;
import com.google.android.gms.internal.measurement.EesEvent;
import com.google.android.gms.internal.measurement.EesException;
import com.google.android.gms.internal.measurement.InstallReferrerService;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.internal.measurement.JobServiceHolder;
import com.google.android.gms.internal.measurement.Parcels;
import com.google.android.gms.internal.pal.SettingChecks;
import com.iptv.multi.CategoriesActivity;
import com.iptv.multi.util.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

public final class DispatchTask implements Runnable {

    /**
     * Picks the branch in run() and toString(); 0 through 20 have their own cases, and any other
     * value takes the default movie-loading branch.
     */
    public final int taskType;
    /**
     * What each argument slot holds depends entirely on taskType, and each branch casts it without
     * checking.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Stores the arguments in the order given: first goes to firstArg, second to secondArg, and
     * third to thirdArg.
     */
    public DispatchTask(Object first, Object second, Parcelable third, int type) {
        taskType = type;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    /**
     * The parameter order differs from the other constructor: the first parameter lands in
     * thirdArg, so the call reads (third, first, second, type).
     */
    public DispatchTask(Object third, Object first, Object second, int type) {
        taskType = type;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    /**
     * Uses firstArg as the referrer binder and thirdArg as the request holding the package name
     * and service; it sends one transaction, logs a null reply or any exception, then throws
     * IllegalStateException, so it does not return normally.
     */
    private void installReferrer() {
        ReferrerRequest request = (ReferrerRequest) thirdArg;
        String packageName = request.packageName;
        MeasurementService service = request.connection.service;
        Scheduler scheduler = service.scheduler;
        // The scheduler must be initialized and the call must be on its worker thread before the
        // binder request is built.
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packageName);
        InstallReferrerService binder = (InstallReferrerService) firstArg;
        try {
            BinderProxy proxy = (InstallReferrerServiceProxy) binder;
            Parcel data = proxy.obtainRequest();
            // The bundle travels as a nullable parcelable, and the reply is read the same way, so
            // a null reply bundle is possible and handled below.
            Parcels.writeNullable(data, bundle);
            Parcel reply = proxy.transact(IBinder.FIRST_CALL_TRANSACTION, data);
            Bundle response = Parcels.readNullable(reply, Bundle.CREATOR);
            // The reply parcel is recycled only after the response bundle has been read from it.
            reply.recycle();
            if (response == null) {
                Logger logger = service.logger;
                MeasurementService.checkInitialized(logger);
                logger.error.log("Install Referrer Service returned a null response");
            }
        } catch (Exception e) {
            Logger logger = service.logger;
            MeasurementService.checkInitialized(logger);
            String message = e.getMessage();
            logger.error.logWithValue(message, "Exception occurred while retrieving the Install Referrer");
        }
        Scheduler workerScheduler = service.scheduler;
        MeasurementService.checkInitialized(workerScheduler);
        workerScheduler.checkOnWorkerThread();
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Applies one client upload result (thirdArg) for an app (secondArg) to the queued batch it
     * names, through the binder's upload manager in firstArg. A result of 1 deletes the batch and
     * clears the destination's backoff; any other result raises the retry count, and a result of 3
     * also puts the destination into backoff first.
     */
    private void applyUploadResult() {
        long rowId;
        ServiceBinder binder = (ServiceBinder) firstArg;
        AppMetadata metadata = (AppMetadata) secondArg;
        UploadStatus status = (UploadStatus) thirdArg;
        UploadManager manager = binder.manager;
        manager.ensureOnWorkerThread();
        String appId = metadata.appId;
        Guard.notNull(appId);
        // With the upload-queue flag off, nothing is read or changed and the result is dropped.
        if (!manager.getConfig().isEnabled(null, Flags.SGTM_UPLOAD_QUEUE)) {
            return;
        }
        Guard.notNull(manager);
        MeasurementDatabase database = manager.database;
        UploadManager.checkRegistered(database);
        rowId = status.rowId;
        QueuedBatch batch = null;
        // The flag is read again from the database owner's config; if it is off there, batch stays
        // null and the method ends at the missing-batch warning.
        if (((MeasurementService) database.owner).config.isEnabled(null, Flags.SGTM_UPLOAD_QUEUE)) {
            database.assertWorkerThread();
            database.assertInitialized();
            Cursor cursor = null;
            try {
                // Looks up at most one row by rowId; the column order here fixes the cursor
                // indexes below, for example index 2 is the batch blob and index 6 the retry
                // count.
                cursor = database.getWritableDb().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                if (cursor.moveToFirst()) {
                    String batchAppId = cursor.getString(1);
                    Guard.notNull(batchAppId);
                    batch = database.toQueuedBatch(batchAppId, rowId, cursor.getBlob(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9));
                }
            } catch (SQLiteException e) {
                Logger logger = ((MeasurementService) database.owner).logger;
                MeasurementService.checkInitialized(logger);
                logger.error.logWithValues(Long.valueOf(rowId), e, "Error to querying MeasurementBatch from upload_queue. rowId");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Without the queued batch there is no destination to key backoff on, so the result is not
        // applied.
        if (batch == null) {
            Logger logger = manager.getLogger();
            Long missingRowId = Long.valueOf(rowId);
            logger.warning.logWithValues(appId, missingRowId, "[sgtm] Queued batch doesn't exist. appId, rowId");
            return;
        }
        HashMap backoffStates = manager.backoffStates;
        String destination = batch.destination;
        int result = status.result;
        if (result != 1) {
            if (result == 3) {
                // The first failure for a destination only creates a fresh BackoffState and keeps
                // its initial retry time; each later failure increments attempts and recomputes
                // the next retry time.
                BackoffState backoff = (BackoffState) backoffStates.get(destination);
                if (backoff == null) {
                    backoff = new BackoffState(manager);
                    backoffStates.put(destination, backoff);
                } else {
                    backoff.attempts++;
                    backoff.nextRetryAt = backoff.computeNextRetry();
                }
                long nextRetryAt = backoff.nextRetryAt;
                manager.getClock().getClass();
                // Delay is the next retry time minus the current wall-clock time; for example a
                // retry 45,500 ms ahead is logged as 45 seconds because the division truncates.
                long delayMillis = nextRetryAt - System.currentTimeMillis();
                Logger logger = manager.getLogger();
                logger.debug.logWithThreeValues(appId, destination, Long.valueOf(delayMillis / 1000L), "[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds");
            }
            // Every non-1 result, whether or not it entered backoff, ends by incrementing the
            // batch's retry count and returning, so the batch stays queued.
            MeasurementDatabase queue = manager.database;
            UploadManager.checkRegistered(queue);
            Long failedRowId = Long.valueOf(status.rowId);
            queue.incrementRetryCount(failedRowId);
            manager.getLogger().debug.logWithValues(appId, failedRowId, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
            return;
        }
        // A success for a destination ends its backoff, so the next failure there starts again
        // from a fresh BackoffState.
        if (backoffStates.containsKey(destination)) {
            backoffStates.remove(destination);
        }
        MeasurementDatabase queue = manager.database;
        UploadManager.checkRegistered(queue);
        Long deletedRowId = Long.valueOf(rowId);
        queue.deleteQueuedBatch(deletedRowId);
        manager.getLogger().debug.logWithValues(appId, deletedRowId, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
        long signalRowId = status.signalRowId;
        // A positive signalRowId names a second pending batch tied to this upload; zero or
        // negative skips that step and the upload scheduling.
        if (signalRowId > 0L) {
            MeasurementDatabase signalQueue = manager.database;
            UploadManager.checkRegistered(signalQueue);
            MeasurementService service = (MeasurementService) signalQueue.owner;
            if (service.config.isEnabled(null, Flags.SGTM_UPLOAD_QUEUE)) {
                signalQueue.assertWorkerThread();
                signalQueue.assertInitialized();
                Long signalId = Long.valueOf(signalRowId);
                ContentValues contentValues = new ContentValues();
                // The pending row is switched from upload type 4 to type 1 and gets a fresh
                // creation timestamp, but only if it belongs to this appId and still has type 4.
                contentValues.put("upload_type", Integer.valueOf(1));
                service.clock.getClass();
                contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                try {
                    // An update count other than exactly one row, such as zero when the row is
                    // gone or already switched, is logged as a warning and not treated as an
                    // error.
                    if (((long) signalQueue.getWritableDb().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)})) != 1L) {
                        Logger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        logger.warning.logWithValues(appId, signalId, "Google Signal pending batch not updated. appId, rowId");
                    }
                } catch (SQLiteException e) {
                    Logger logger = ((MeasurementService) signalQueue.owner).logger;
                    MeasurementService.checkInitialized(logger);
                    logger.error.logWithThreeValues(appId, Long.valueOf(signalRowId), e, "Failed to update google Signal pending batch. appid, rowId");
                    // After logging, a database error is rethrown, so the success log and
                    // scheduleUpload below are skipped and the exception leaves run().
                    throw e;
                }
            }
            Logger logger = manager.getLogger();
            Long updatedSignalId = Long.valueOf(signalRowId);
            logger.debug.logWithValues(appId, updatedSignalId, "[sgtm] queued Google Signal batch updated. appId, signalRowId");
            // The upload is scheduled whenever signalRowId is positive, even when the flag check
            // above skipped the row update.
            manager.scheduleUpload(appId);
        }
    }

    /**
     * Runs on the manager's worker thread; a conditional property whose user property has a null
     * value is removed, and any other value is stored for the app in secondArg.
     */
    private void applyConditionalProperty() {
        ServiceBinder binder = (ServiceBinder) thirdArg;
        binder.manager.ensureOnWorkerThread();
        ConditionalProperty property = (ConditionalProperty) firstArg;
        Object value = property.userProperty.getValue();
        Object metadata = secondArg;
        UploadManager manager = binder.manager;
        if (value == null) {
            manager.removeConditionalProperty(property, (AppMetadata) metadata);
            return;
        }
        manager.setConditionalProperty(property, (AppMetadata) metadata);
    }

    /**
     * Delivers one event (firstArg) for an app (secondArg) through the binder in thirdArg, first
     * renaming some consent events and then, when a rule evaluator is loaded for the app, possibly
     * editing the event or adding events before delivery.
     */
    private void applyEventFilter() {
        EventParcel event = (EventParcel) firstArg;
        AppMetadata metadata = (AppMetadata) secondArg;
        ServiceBinder binder = (ServiceBinder) thirdArg;
        binder.getClass();
        // Only "_cmp" events with a non-empty parameter bundle whose "_cis" value is "referrer
        // broadcast" or "referrer API" are renamed to "_cmpx"; params, origin and timestamp carry
        // over unchanged.
        boolean isConsentEvent = "_cmp".equals(event.name);
        UploadManager manager = binder.manager;
        if (isConsentEvent) {
            EventParams params = event.params;
            if (params != null) {
                BaseBundle bundle = params.bundle;
                if (bundle.size() != 0) {
                    String source = bundle.getString("_cis");
                    if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                        Logger logger = manager.getLogger();
                        String description = event.toString();
                        logger.verbose.logWithValue(description, "Event has been filtered ");
                        event = new EventParcel("_cmpx", params, event.origin, event.timestamp);
                    }
                }
            }
        }
        // The name is captured after any rename, so the rule lookup and the log lines use "_cmpx"
        // for a renamed event.
        String eventName = event.name;
        Flag unconditionalFlag = Flags.EES_WITHOUT_CONFIG;
        EesEvaluator evaluator = null;
        // Unless EES_WITHOUT_CONFIG is on, an empty appId, a missing config, or a config
        // whose ruleCount() is 0 sends the event on unevaluated.
        if (!(Boolean) unconditionalFlag.get(null)) {
            ConfigStore configStore = manager.configStore;
            UploadManager.checkRegistered(configStore);
            String appId = metadata.appId;
            if (TextUtils.isEmpty(appId)) {
                binder.handleEvent(event, metadata);
                return;
            }
            EesConfig eesConfig = configStore.eesConfigs.get(appId);
            if (eesConfig == null || eesConfig.ruleCount() == 0) {
                binder.handleEvent(event, metadata);
                return;
            }
            manager.getLogger().debug.logWithValue(appId, "EES config found for");
        }
        ConfigStore configStore = manager.configStore;
        EventParser parser = manager.parser;
        UploadManager.checkRegistered(configStore);
        String appId = metadata.appId;
        if (!TextUtils.isEmpty(appId)) {
            // An empty appId leaves evaluator null; this matters when EES_WITHOUT_CONFIG is on,
            // since the config checks above were skipped.
            evaluator = configStore.eesCache.lookup(appId);
        }
        if (evaluator != null) {
            EesOutcome outcome = null;
            boolean applied = false;
            try {
                outcome = evaluator.outcome;
                UploadManager.checkRegistered(parser);
                // The rule engine receives the parameters as a map and the event name after
                // translation through the name tables; a name with no translation is passed as is.
                HashMap eventParams = EventParser.toMap(event.params.toBundle(), true);
                String mappedName = NameTables.translate(eventName, EventNames.sourceNames, EventNames.targetNames);
                String evaluatedName = mappedName == null ? eventName : mappedName;
                applied = evaluator.evaluate(new EesEvent(evaluatedName, event.timestamp, eventParams));
            } catch (EesException e) {
                Logger logger = manager.getLogger();
                String gmpAppId = metadata.gmpAppId;
                logger.error.logWithValues(gmpAppId, eventName, "EES error. appId, eventName");
            }
            // When the rules did not apply, only the original event is delivered and any created
            // events are ignored.
            if (!applied) {
                manager.getLogger().debug.logWithValue(eventName, "EES was not applied to event");
                binder.handleEvent(event, metadata);
                return;
            }
            // When outcome.deliveredEvent differs from outcome.evaluatedEvent, an event built from
            // deliveredEvent is delivered instead of the original. Otherwise the original goes through.
            if (!outcome.deliveredEvent.equals(outcome.evaluatedEvent)) {
                manager.getLogger().debug.logWithValue(eventName, "EES edited event");
                UploadManager.checkRegistered(parser);
                binder.handleEvent(EventParser.toEventParcel(outcome.deliveredEvent), metadata);
            } else {
                binder.handleEvent(event, metadata);
            }
            // Each event in outcome.createdEvents is delivered after the main event, with the same metadata.
            if (!outcome.createdEvents.isEmpty()) {
                for (EesEvent created : outcome.createdEvents) {
                    Logger logger = manager.getLogger();
                    String createdName = created.name;
                    logger.debug.logWithValue(createdName, "EES logging created event");
                    UploadManager.checkRegistered(parser);
                    binder.handleEvent(EventParser.toEventParcel(created), metadata);
                }
            }
        } else {
            // With no evaluator loaded for the app, the event goes through unchanged.
            manager.getLogger().debug.logWithValue(metadata.appId, "EES not loaded for");
            binder.handleEvent(event, metadata);
        }
    }

    /**
     * Checks the worker thread, then hands the event in firstArg and the origin string in
     * secondArg to the manager's event logging.
     */
    private void storeEvent() {
        ServiceBinder binder = (ServiceBinder) thirdArg;
        binder.manager.ensureOnWorkerThread();
        EventParcel event = (EventParcel) firstArg;
        String origin = (String) secondArg;
        binder.manager.logEvent(event, origin);
    }

    /**
     * Forwards an upload status to the remote service; with no remote connected the status is
     * dropped with an error log, and a RemoteException is logged with the batch rowId.
     */
    private void updateBatchStatus() {
        ServiceClient client = (ServiceClient) firstArg;
        AppMetadata metadata = (AppMetadata) secondArg;
        UploadStatus status = (UploadStatus) thirdArg;
        RemoteService remote = client.remoteService;
        if (remote == null) {
            Logger logger = ((MeasurementService) client.owner).logger;
            MeasurementService.checkInitialized(logger);
            logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
            return;
        }
        try {
            remote.updateUploadStatus(metadata, status);
            // onRemoteCallDone runs only after a call that returned normally; a RemoteException
            // skips it.
            client.onRemoteCallDone();
        } catch (RemoteException e) {
            Logger logger = ((MeasurementService) client.owner).logger;
            MeasurementService.checkInitialized(logger);
            logger.error.logWithValues(Long.valueOf(status.rowId), e, "[sgtm] Failed to update batch upload status, rowId, exception");
        }
    }

    // Fetches the app instance id and wakes the thread waiting on the reference.
    private void fetchAppInstanceId() {
        // The thread that queued this task is expected to wait on this same reference; holding its
        // monitor is required for the notify in the finally block.
        AtomicReference reference = (AtomicReference) firstArg;
        synchronized (reference) {
            try {
                ServiceClient client = (ServiceClient) thirdArg;
                MeasurementService service = (MeasurementService) client.owner;
                Preferences preferences = service.preferences;
                MeasurementService.checkReady(preferences);
                // Without analytics-storage consent the cached id, the stored preference and the
                // reference are all cleared to null.
                if (preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    RemoteService remote = client.remoteService;
                    // With no remote connected, the reference keeps whatever value it already
                    // held.
                    if (remote == null) {
                        Logger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        logger.error.log("Failed to get app instance id");
                    } else {
                        AppMetadata metadata = (AppMetadata) secondArg;
                        Guard.notNull(metadata);
                        reference.set(remote.getAppInstanceId(metadata));
                        String appInstanceId = (String) reference.get();
                        // A null id from the remote is still put in the reference but leaves the
                        // cached and stored ids as they were.
                        if (appInstanceId != null) {
                            IdentityState identity = ((MeasurementService) client.owner).identity;
                            MeasurementService.checkStarted(identity);
                            identity.cachedAppInstanceId.set(appInstanceId);
                            Preferences storedPreferences = service.preferences;
                            MeasurementService.checkReady(storedPreferences);
                            storedPreferences.appInstanceIdPref.set(appInstanceId);
                        }
                        client.onRemoteCallDone();
                    }
                } else {
                    Logger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.info.log("Analytics storage consent denied; will not get app instance id");
                    IdentityState identity = ((MeasurementService) client.owner).identity;
                    MeasurementService.checkStarted(identity);
                    identity.cachedAppInstanceId.set(null);
                    Preferences storedPreferences = service.preferences;
                    MeasurementService.checkReady(storedPreferences);
                    storedPreferences.appInstanceIdPref.set(null);
                    reference.set(null);
                }
            } catch (RemoteException e) {
                Logger logger = ((MeasurementService) ((ServiceClient) thirdArg).owner).logger;
                MeasurementService.checkInitialized(logger);
                logger.error.logWithValue(e, "Failed to get app instance id");
            } finally {
                ((AtomicReference) firstArg).notify();
            }
        }
    }

    // Fetches the app instance id and always hands the result to the receiver.
    private void fetchAppInstanceIdAsync() {
        // Unlike the blocking variant, the metadata is in firstArg and the result receiver in
        // secondArg.
        Object receiver = secondArg;
        Object clientObject = thirdArg;
        // Stays null when consent is denied, no remote is connected or the remote call fails, and
        // that null is what the receiver gets.
        String appInstanceId = null;
        try {
            ServiceClient client = (ServiceClient) clientObject;
            MeasurementService service = (MeasurementService) client.owner;
            Preferences preferences = service.preferences;
            MeasurementService.checkReady(preferences);
            boolean granted = preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE);
            Preferences storedPreferences = service.preferences;
            Logger logger = service.logger;
            if (!granted) {
                MeasurementService.checkInitialized(logger);
                logger.info.log("Analytics storage consent denied; will not get app instance id");
                IdentityState identity = ((MeasurementService) client.owner).identity;
                MeasurementService.checkStarted(identity);
                identity.cachedAppInstanceId.set(null);
                MeasurementService.checkReady(storedPreferences);
                storedPreferences.appInstanceIdPref.set(null);
            } else {
                RemoteService remote = client.remoteService;
                if (remote != null) {
                    AppMetadata metadata = (AppMetadata) firstArg;
                    Guard.notNull(metadata);
                    appInstanceId = remote.getAppInstanceId(metadata);
                    if (appInstanceId != null) {
                        IdentityState identity = ((MeasurementService) client.owner).identity;
                        MeasurementService.checkStarted(identity);
                        identity.cachedAppInstanceId.set(appInstanceId);
                        MeasurementService.checkReady(storedPreferences);
                        storedPreferences.appInstanceIdPref.set(appInstanceId);
                    }
                    client.onRemoteCallDone();
                } else {
                    MeasurementService.checkInitialized(logger);
                    logger.error.log("Failed to get app instance id");
                }
            }
        } catch (RemoteException e) {
            Logger logger = ((MeasurementService) ((ServiceClient) clientObject).owner).logger;
            MeasurementService.checkInitialized(logger);
            logger.error.logWithValue(e, "Failed to get app instance id");
        } finally {
            Component component = (ServiceClient) clientObject;
            BundleReceiver resultReceiver = (BundleReceiver) receiver;
            MeasurementUtils utils = ((MeasurementService) component.owner).utils;
            MeasurementService.checkReady(utils);
            // Sending from the finally block means the receiver gets a reply on every path,
            // including after a caught RemoteException.
            utils.sendString(appInstanceId, resultReceiver);
        }
    }

    /**
     * Logs completion and then reports the job in thirdArg as finished to the job service held in
     * firstArg.
     */
    private void finishUploadJob() {
        JobServiceHolder jobService = (JobServiceHolder) firstArg;
        Logger logger = (Logger) secondArg;
        JobParameters jobParameters = (JobParameters) thirdArg;
        logger.debug.log("AppMeasurementJobService processed last upload request.");
        ((JobCallback) jobService.jobService).finishJob(jobParameters);
    }

    private void executeScheduledTask() {
        // Runs the task in firstArg on the serial executor in thirdArg; toString() for this type
        // describes secondArg instead.
        SerialExecutor executor = (SerialExecutor) thirdArg;
        executor.execute((ScheduledTask) firstArg);
    }

    /**
     * Blocks until the latch in firstArg reaches zero; an interrupt restores the thread's
     * interrupt flag and execution carries on.
     */
    private void awaitAndReport() {
        try {
            ((CountDownLatch) firstArg).await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The client hook is installed after the wait, whether the wait ended normally or by
        // interrupt.
        Hooks.install(new ClientHook());
        try {
            try {
                if (false) {
                    throw (CallFailure) null;
                }
                Object target = thirdArg;
                ((ClientTransport) target).getClass();
                ((ClientTransport) target).getClass();
                ((ClientTransport) target).getClass();
                throw null;
            } catch (CallFailure failure) {
                ClientTransport transport = (ClientTransport) thirdArg;
                FrameError error = FrameError.INTERNAL_ERROR;
                CallStatus callStatus = failure.status;
                transport.shutdown(0, error, callStatus);
            } catch (Exception e) {
                ((ClientTransport) thirdArg).onException(e);
            }
        } finally {
            ((ClientTransport) thirdArg).getClass();
            throw null;
        }
    }

    @Override
    public final void run() {
        // Each case casts the argument slots to its own types, so a taskType paired with the wrong
        // arguments fails with a ClassCastException.
        switch (taskType) {
            case 0:
                installReferrer();
                throw null;
            case 1:
                applyUploadResult();
                break;
            case 2:
                applyConditionalProperty();
                break;
            case 3:
                applyEventFilter();
                break;
            case 4:
                storeEvent();
                break;
            case 5: {
                // Same rule as applyConditionalProperty: a null value removes the user property by
                // name, and anything else stores it.
                ServiceBinder binder = (ServiceBinder) thirdArg;
                binder.manager.ensureOnWorkerThread();
                UserProperty property = (UserProperty) firstArg;
                Object value = property.getValue();
                Object metadata = secondArg;
                UploadManager manager = binder.manager;
                if (value == null) {
                    manager.removeUserProperty(property.name, (AppMetadata) metadata);
                } else {
                    manager.setUserProperty(property, (AppMetadata) metadata);
                }
                break;
            }
            case 6:
                updateBatchStatus();
                break;
            case 7:
                fetchAppInstanceId();
                break;
            case 8:
                fetchAppInstanceIdAsync();
                break;
            case 9:
                finishUploadJob();
                break;
            case 10:
                if ((View) secondArg != null) {
                    ((ViewHelper) thirdArg).getClass();
                }
                break;
            case 11:
                ((EventCallback) thirdArg).getClass();
                break;
            case 12:
                executeScheduledTask();
                break;
            case 13:
                ((StreamTask) thirdArg).getClass();
                throw null;
            case 14:
                ((CallTask) thirdArg).getClass();
                throw null;
            case 15:
                ((RetryTask) thirdArg).getClass();
                throw null;
            case 16:
                awaitAndReport();
                break;
            case 17:
                ((PendingWork) thirdArg).getClass();
                throw null;
            case 18: {
                // The two arrays act as out-parameters: index 0 of each must exist and receives
                // the advertising info and the resulting id.
                Object infos = firstArg;
                Object deviceIds = secondArg;
                Object activityObject = thirdArg;
                try {
                    ((AdvertisingIdClient.Info[]) infos)[0] = AdvertisingIdClient.getAdvertisingIdInfo(((CategoriesActivity) activityObject).context);
                    ((String[]) deviceIds)[0] = ((AdvertisingIdClient.Info[]) infos)[0].getId();
                    ((CategoriesActivity) activityObject).onDeviceId(((String[]) deviceIds)[0]);
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    // Falls back to the stored device id when the advertising id is unavailable.
                    String[] ids = (String[]) deviceIds;
                    CategoriesActivity activity = (CategoriesActivity) activityObject;
                    // The stored "did" value is written into the id array and passed on; when it
                    // was never stored, onDeviceId receives null.
                    activity.onDeviceId(ids[0] = activity.preferences.getString("did", null));
                }
                break;
            }
            case 19: {
                // Index 0 receives the raw Series list, and secondArg must be the list that
                // collects one display map per series.
                ArrayList[] lists = (ArrayList[]) firstArg;
                SeriesFragment fragment = (SeriesFragment) thirdArg;
                DatabaseHelper database = fragment.database;
                // Series are read in ascending order for the current profile id, which falls back
                // to an empty string when no profile is set.
                lists[0] = database.getSeries("ASC", Settings.getInstance().getString("ORT_PROFILE_ID", ""));
                for (int i = 0; i < lists[0].size(); i++) {
                    // Each map carries 16 string keys copied from the Series fields, in the same
                    // key names the continue-watching branch uses below.
                    HashMap map = new HashMap<>();
                    map.put("num", ((Series) lists[0].get(i)).num);
                    map.put("name", ((Series) lists[0].get(i)).name);
                    map.put("series_id", ((Series) lists[0].get(i)).seriesId);
                    map.put("cover", ((Series) lists[0].get(i)).cover);
                    map.put("plot", ((Series) lists[0].get(i)).plot);
                    map.put("cast", ((Series) lists[0].get(i)).cast);
                    map.put("director", ((Series) lists[0].get(i)).director);
                    map.put("genre", ((Series) lists[0].get(i)).genre);
                    map.put("releaseDate", ((Series) lists[0].get(i)).releaseDate);
                    map.put("last_modified", ((Series) lists[0].get(i)).lastModified);
                    map.put("rating", ((Series) lists[0].get(i)).rating);
                    map.put("rating_5based", ((Series) lists[0].get(i)).rating5Based);
                    map.put("backdrop_path", ((Series) lists[0].get(i)).backdropPath);
                    map.put("youtube_trailer", ((Series) lists[0].get(i)).youtubeTrailer);
                    map.put("episode_run_time", ((Series) lists[0].get(i)).episodeRunTime);
                    map.put("category_id", ((Series) lists[0].get(i)).categoryId);
                    ((ArrayList) secondArg).add(map);
                }
                if (fragment.getHostActivity() != null) {
                    // The UI update is posted only while the fragment has a host activity;
                    // otherwise the filled lists are left without a refresh.
                    fragment.getHostActivity().runOnUiThread(new CatalogueListUpdate(this, 17));
                }
                break;
            }
            case 20: {
                // fragment.mode selects one of four loads: "search", "all", "fav" or "continue";
                // any other mode leaves the results holder untouched but still posts the UI
                // update.
                SeriesFragment fragment = (SeriesFragment) thirdArg;
                boolean isSearch = fragment.mode.equals("search");
                Object results = secondArg;
                if (isSearch) {
                    // Search mode appends a single "SEARCH RESULT" header category and loads
                    // series matching the query string in firstArg.
                    HashMap header = MapBuilder.of("category_name", "SEARCH RESULT", "category_id", "0000000");
                    header.put("parent_id", "0");
                    fragment.categories.add(header);
                    fragment.searchResults = SeriesLoader.loadSeries(fragment.getHostContext(), true, (String) firstArg, "NEW", "0", "0");
                    JSONArray[] arrays = (JSONArray[]) results;
                    arrays[0] = new JSONArray(fragment.searchResults);
                } else if (fragment.mode.equals("all")) {
                    Context context = fragment.getHostContext();
                    DatabaseHelper database = new DatabaseHelper(context);
                    // One store answers per-category lock state and the other per-category filter
                    // state; the constructor argument selects which.
                    CategoryStore lockStore = new CategoryStore(context, 1);
                    CategoryStore filterStore = new CategoryStore(context, 0);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.iptv.multi", Context.MODE_PRIVATE);
                    // The filter is "Yes" only when Config.filterSetting is "no" and the stored
                    // filter_status is something other than "No", "" (also when unset) or "null".
                    boolean filterSettingIsNo = Config.filterSetting.equals("no");
                    String filter = "No";
                    if (filterSettingIsNo && (!sharedPreferences.getString("filter_status", "").equals("No")
                            && !sharedPreferences.getString("filter_status", "").equals("")
                            && !sharedPreferences.getString("filter_status", "").equals("null"))) {
                        filter = "Yes";
                    }
                    ArrayList seriesCategories = database.getSeriesCategories();
                    ArrayList visibleCategories = new ArrayList<>();
                    // A category is listed only if it holds at least one series; lock and filter
                    // rules then decide whether it is shown.
                    for (int i = 0; i < seriesCategories.size(); i++) {
                        int count = database.countInCategory("SERIES", ((Category) seriesCategories.get(i)).id);
                        if (count >= 1) {
                            // When the parental-control check passes, categories whose lock state
                            // is "yes" are hidden before the filter rule is applied.
                            if (SettingChecks.settingEquals("ORT_PARENTAL_CONTROL_STATUS", "locked", "locked")) {
                                if (!lockStore.getLockState(((Category) seriesCategories.get(i)).id, "SERIES", Settings.getInstance().getString("ORT_PROFILE_ID", ""))
                                        .equals("yes")) {
                                    if (filter.equals("Yes")) {
                                        if (filterStore.getFilterState(((Category) seriesCategories.get(i)).name, "SERIES").equals("yes")) {
                                            HashMap map = new HashMap<>();
                                            map.put("category_id", ((Category) seriesCategories.get(i)).id);
                                            map.put("category_name",
                                                    ((Category) seriesCategories.get(i)).name + " (" + String.valueOf(count) + ")");
                                            map.put("parent_id", ((Category) seriesCategories.get(i)).parentId);
                                            visibleCategories.add(map);
                                        }
                                    } else {
                                        HashMap map = new HashMap<>();
                                        map.put("category_id", ((Category) seriesCategories.get(i)).id);
                                        map.put("category_name",
                                                ((Category) seriesCategories.get(i)).name + " (" + String.valueOf(count) + ")");
                                        map.put("parent_id", ((Category) seriesCategories.get(i)).parentId);
                                        visibleCategories.add(map);
                                    }
                                }
                            } else if (filter.equals("Yes")) {
                                if (filterStore.getFilterState(((Category) seriesCategories.get(i)).name, "SERIES").equals("yes")) {
                                    HashMap map = new HashMap<>();
                                    map.put("category_id", ((Category) seriesCategories.get(i)).id);
                                    map.put("category_name",
                                            ((Category) seriesCategories.get(i)).name + " (" + String.valueOf(count) + ")");
                                    map.put("parent_id", ((Category) seriesCategories.get(i)).parentId);
                                    visibleCategories.add(map);
                                }
                            } else {
                                HashMap map = new HashMap<>();
                                map.put("category_id", ((Category) seriesCategories.get(i)).id);
                                map.put("category_name", ((Category) seriesCategories.get(i)).name + " (" + String.valueOf(count) + ")");
                                map.put("parent_id", ((Category) seriesCategories.get(i)).parentId);
                                visibleCategories.add(map);
                            }
                        }
                    }
                    // The placeholder appears only when there are no series categories at all; if
                    // every category is filtered out, the list is simply empty.
                    if (seriesCategories.size() == 0) {
                        HashMap map = MapBuilder.of("category_id", "0000000000000", "category_name",
                                "NO SERIES FOUND! (0)");
                        map.put("parent_id", "0");
                        visibleCategories.add(map);
                    }
                    // This mode replaces fragment.categories, whereas the search, favorites and
                    // continue modes append a header to the existing list.
                    fragment.categories = visibleCategories;
                    fragment.allSeries = SeriesLoader.loadSeries(fragment.getHostContext(), true, "all", "NEW", "0", "0");
                    JSONArray[] arrays = (JSONArray[]) results;
                    arrays[0] = new JSONArray(fragment.allSeries);
                } else if (fragment.mode.equals("fav")) {
                    HashMap header = MapBuilder.of("category_name", "FAVORITES", "category_id", "99999");
                    header.put("parent_id", "0");
                    fragment.categories.add(header);
                    // Favorites are loaded with the second argument false and category id "99999",
                    // which also matches the header's category id.
                    fragment.favorites = SeriesLoader.loadSeries(fragment.getHostContext(), false, "all", "NEW", "99999", "");
                    JSONArray[] arrays = (JSONArray[]) results;
                    arrays[0] = new JSONArray(fragment.favorites);
                } else if (fragment.mode.equals("continue")) {
                    HashMap header = MapBuilder.of("category_name", "CONTINUE WATCHING", "category_id", "99997");
                    header.put("parent_id", "0");
                    fragment.categories.add(header);
                    if ((fragment.watchHistory = fragment.database.getWatchHistory()).size() > 0) {
                        for (int i = 0; i < fragment.watchHistory.size(); i++) {
                            // An entry counts only when the part of profileKey before the first
                            // '-' equals the current profile id and seriesRef contains that id
                            // followed by '-'.
                            String[] parts = ((WatchEntry) fragment.watchHistory.get(i)).profileKey.split("-");
                            if (Settings.getInstance().getString("ORT_PROFILE_ID", "").equals(parts[0])
                                    && ((WatchEntry) fragment.watchHistory.get(i)).seriesRef.contains(Settings.getInstance().getString("ORT_PROFILE_ID", "") + "-")) {
                                // Stripping the "profile-" prefix yields the series id; with
                                // profile "3", a seriesRef of "3-812" gives "812".
                                String seriesId = ((WatchEntry) fragment.watchHistory.get(i)).seriesRef
                                        .replaceAll(Settings.getInstance().getString("ORT_PROFILE_ID", "") + "-", "");
                                ArrayList found = SeriesLoader.findSeries(fragment.getHostContext(), seriesId);
                                // Only the first match is used, and a series that can no longer be
                                // found is skipped without an error.
                                if (found.size() > 0) {
                                    HashMap entry = new HashMap<>();
                                    entry.put("num", (String) ((HashMap) found.get(0)).get("num"));
                                    entry.put("name", (String) ((HashMap) found.get(0)).get("name"));
                                    entry.put("series_id", (String) ((HashMap) found.get(0)).get("series_id"));
                                    entry.put("cover", (String) ((HashMap) found.get(0)).get("cover"));
                                    entry.put("plot", (String) ((HashMap) found.get(0)).get("plot"));
                                    entry.put("cast", (String) ((HashMap) found.get(0)).get("cast"));
                                    entry.put("director", (String) ((HashMap) found.get(0)).get("director"));
                                    entry.put("genre", (String) ((HashMap) found.get(0)).get("genre"));
                                    entry.put("releaseDate", (String) ((HashMap) found.get(0)).get("releaseDate"));
                                    entry.put("last_modified", (String) ((HashMap) found.get(0)).get("last_modified"));
                                    entry.put("rating", (String) ((HashMap) found.get(0)).get("rating"));
                                    entry.put("rating_5based", (String) ((HashMap) found.get(0)).get("rating_5based"));
                                    entry.put("backdrop_path", (String) ((HashMap) found.get(0)).get("backdrop_path"));
                                    entry.put("youtube_trailer",
                                            (String) ((HashMap) found.get(0)).get("youtube_trailer"));
                                    entry.put("episode_run_time",
                                            (String) ((HashMap) found.get(0)).get("episode_run_time"));
                                    entry.put("category_id", (String) ((HashMap) found.get(0)).get("category_id"));
                                    fragment.continueWatching.add(entry);
                                }
                            }
                        }
                    }
                    JSONArray[] arrays = (JSONArray[]) results;
                    // Continue mode always sets the results holder, with an empty array when no
                    // history entry matched.
                    arrays[0] = new JSONArray(fragment.continueWatching);
                }
                if (fragment.getHostActivity() != null) {
                    fragment.getHostActivity().runOnUiThread(new CatalogueListUpdate(this, 18));
                }
                break;
            }
            default: {
                // Any taskType without its own case loads movies; here secondArg is an array whose
                // index 0 is the list that collects the maps, unlike the series case.
                ArrayList[] lists = (ArrayList[]) firstArg;
                MoviesFragment fragment = (MoviesFragment) thirdArg;
                lists[0] = fragment.database.getMovies("ASC", Settings.getInstance().getString("ORT_PROFILE_ID", ""));
                for (int i = 0; i < lists[0].size(); i++) {
                    // Each movie becomes a map of 12 string keys, from num to direct_source,
                    // appended to the collecting list.
                    HashMap map = new HashMap<>();
                    map.put("num", ((Movie) lists[0].get(i)).num);
                    map.put("name", ((Movie) lists[0].get(i)).name);
                    map.put("stream_type", ((Movie) lists[0].get(i)).streamType);
                    map.put("stream_id", ((Movie) lists[0].get(i)).streamId);
                    map.put("stream_icon", ((Movie) lists[0].get(i)).streamIcon);
                    map.put("rating", ((Movie) lists[0].get(i)).rating);
                    map.put("rating_5based", ((Movie) lists[0].get(i)).rating5Based);
                    map.put("added", ((Movie) lists[0].get(i)).added);
                    map.put("category_id", ((Movie) lists[0].get(i)).categoryId);
                    map.put("container_extension", ((Movie) lists[0].get(i)).containerExtension);
                    map.put("custom_sid", ((Movie) lists[0].get(i)).customSid);
                    map.put("direct_source", ((Movie) lists[0].get(i)).directSource);
                    ((ArrayList[]) secondArg)[0].add(map);
                }
                if (fragment.getHostActivity() != null) {
                    // As in the series branches, the refresh is posted only while the fragment is
                    // attached to a host activity.
                    fragment.getHostActivity().runOnUiThread(new CatalogueListUpdate(this, 20));
                }
                break;
            }
        }
    }

    @Override
    public final String toString() {
        // Only the scheduled-task type gets a custom description, built from the runnable in
        // secondArg; every other type uses Object's default.
        switch (taskType) {
            case 12:
                return ((Runnable) secondArg).toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }
}
