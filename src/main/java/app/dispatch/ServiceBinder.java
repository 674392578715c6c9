/*
 * Implements the remote measurement interface on the service side: each update call wraps its
 * arguments in a DispatchTask with a kind from 1 to 5 and posts it to the hub's single worker
 * thread, so updates run one at a time in posting order. getAppInstanceId instead runs on the
 * caller's thread against the database, and handleEvent passes filtered events straight to
 * UploadManager.
 */
package app.dispatch;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

/** The service side of the remote: its updates are posted to the worker thread as jobs. */
public final class ServiceBinder implements RemoteService {

    public final UploadManager manager;

    ServiceBinder(UploadManager manager) {
        this.manager = manager;
    }

    private void post(DispatchTask task) {
        manager.service.scheduler.post(task);
    }

    @Override
    public void updateUploadStatus(AppMetadata metadata, UploadStatus status) {
        post(new DispatchTask(status, this, metadata, 1));
    }

    public void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        post(new DispatchTask(this, property, metadata, 2));
    }

    public void logEvent(EventParcel event, AppMetadata metadata) {
        post(new DispatchTask(this, event, metadata, 3));
    }

    public void logEvent(EventParcel event, String origin) {
        post(new DispatchTask(this, event, origin, 4));
    }

    public void setUserProperty(UserProperty property, AppMetadata metadata) {
        post(new DispatchTask(this, property, metadata, 5));
    }

    /** The app's instance id, made once from a random UUID. */
    @Override
    public String getAppInstanceId(AppMetadata metadata) {
        SQLiteDatabase db = manager.database.getWritableDb();
        ContentValues values = new ContentValues();
        values.put("app_id", metadata.appId);
        values.put("app_instance_id", UUID.randomUUID().toString());
        // CONFLICT_IGNORE keeps an existing row, so for an app that already has an id the UUID
        // made here is dropped and the query below returns the stored one.
        db.insertWithOnConflict("app_instance_ids", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return DatabaseUtils.stringForQuery(db, "SELECT app_instance_id FROM app_instance_ids WHERE app_id = ?",
                new String[]{metadata.appId});
    }

    /** Stores an event that has passed the filters. */
    public void handleEvent(EventParcel event, AppMetadata metadata) {
        manager.logEvent(event, event.origin);
    }
}
