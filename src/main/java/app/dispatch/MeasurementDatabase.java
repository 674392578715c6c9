/*
 * Owns the SQLite file measurement.db with the upload queue, property, event and app-instance-id
 * tables. Other components reach it through getWritableDb; the helper opens lazily, so the first
 * such call creates the file and the tables. It also raises retry counts and deletes upload-queue
 * rows by SQLite rowid, and builds QueuedBatch objects from queue row fields.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import base.Component;

/** The measurement database: the upload queue and the rows the measurement jobs store. */
public final class MeasurementDatabase extends Component {

    private final SQLiteOpenHelper helper;

    MeasurementDatabase(MeasurementService owner) {
        super(owner);
        // onCreate runs only when the file does not yet exist and onUpgrade is empty, so editing
        // these statements leaves existing installs with their old tables.
        helper = new SQLiteOpenHelper(owner.context, "measurement.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE upload_queue (app_id TEXT NOT NULL, measurement_batch BLOB,"
                        + " upload_uri TEXT, upload_headers TEXT, upload_type INTEGER, retry_count INTEGER DEFAULT 0,"
                        + " creation_timestamp INTEGER, associated_row_id INTEGER, last_upload_timestamp INTEGER)");
                // The (app_id, name) primary key lets UploadManager.putProperty's CONFLICT_REPLACE
                // overwrite a property rather than add a second row.
                db.execSQL("CREATE TABLE conditional_properties (app_id TEXT, name TEXT, value TEXT, PRIMARY KEY (app_id, name))");
                db.execSQL("CREATE TABLE user_properties (app_id TEXT, name TEXT, value TEXT, PRIMARY KEY (app_id, name))");
                db.execSQL("CREATE TABLE events (name TEXT, origin TEXT, params TEXT, timestamp INTEGER)");
                // app_id is the key, so ServiceBinder.getAppInstanceId's ignored insert keeps the
                // first id made for each app.
                db.execSQL("CREATE TABLE app_instance_ids (app_id TEXT PRIMARY KEY, app_instance_id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void assertWorkerThread() {
        ((MeasurementService) owner).scheduler.checkOnWorkerThread();
    }

    public void assertInitialized() {
        MeasurementService.checkInitialized(helper);
    }

    public SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

    public QueuedBatch toQueuedBatch(String appId, long rowId, byte[] batch, String uploadUri, String headers,
            int uploadType, int retryCount, long creationTimestamp, long associatedRowId, long lastUploadTimestamp) {
        return new QueuedBatch(uploadUri);
    }

    public void incrementRetryCount(Long rowId) {
        // An unknown rowid updates no row and raises nothing.
        getWritableDb().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{rowId});
    }

    public void deleteQueuedBatch(Long rowId) {
        getWritableDb().delete("upload_queue", "rowid = ?", new String[]{String.valueOf(rowId)});
    }
}
