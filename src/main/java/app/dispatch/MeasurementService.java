/*
 * Keeps one hub per application context and builds all the measurement parts in it: scheduler,
 * logger, config, clock, preferences, UploadManager with its database, and the binder and client
 * pair. get builds a new hub whenever the caller's application context differs from the held one.
 * The three check helpers all reduce to the same null test.
 */
package app.dispatch;

import android.content.Context;

import time.WallClock;

/** The measurement hub, one per app: it creates and holds every measurement component. */
public final class MeasurementService {

    private static MeasurementService instance;

    public final Context context;
    public final Scheduler scheduler = new Scheduler();
    public final Logger logger = new Logger();
    public final MeasurementConfig config = new MeasurementConfig();
    public final WallClock clock = new WallClock();
    public final Preferences preferences;
    public final IdentityState identity = new IdentityState();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final UploadManager manager;
    public final ServiceBinder binder;
    public final ServiceClient client;

    private MeasurementService(Context context) {
        this.context = context;
        preferences = new Preferences(context);
        // Order matters: UploadManager needs this hub for its database, the binder wraps the
        // manager, and the client gets the binder as its remote.
        manager = new UploadManager(this);
        binder = new ServiceBinder(manager);
        client = new ServiceClient(this, binder);
    }

    /** The hub of the application that the context belongs to. */
    public static synchronized MeasurementService get(Context context) {
        Context application = context.getApplicationContext();
        // Compared by identity; the stored context is always an application context, so the hub is
        // rebuilt only for a different application object.
        if (instance == null || instance.context != application) {
            instance = new MeasurementService(application);
        }
        return instance;
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkReady(Object component) {
        checkInitialized(component);
    }

    public static void checkStarted(Object component) {
        checkInitialized(component);
    }
}
