package app.dispatch;

import base.Component;

import com.google.android.gms.internal.measurement.BundleReceiver;

import java.util.concurrent.atomic.AtomicReference;

/** The client side of the remote: its calls run on the worker thread. */
public final class ServiceClient extends Component {

    public RemoteService remoteService;
    /** When the last remote call returned. */
    public long lastRemoteCallAt;

    ServiceClient(MeasurementService owner, RemoteService remoteService) {
        super(owner);
        this.remoteService = remoteService;
    }

    private MeasurementService service() {
        return (MeasurementService) owner;
    }

    public void onRemoteCallDone() {
        lastRemoteCallAt = service().clock.currentTimeMillis();
    }

    public void updateUploadStatus(AppMetadata metadata, UploadStatus status) {
        service().scheduler.post(new DispatchTask(status, this, metadata, 6));
    }

    /** Waits for the app instance id; must not be called on the worker thread. */
    public String getAppInstanceId(AppMetadata metadata) {
        AtomicReference<String> reference = new AtomicReference<>();
        synchronized (reference) {
            service().scheduler.post(new DispatchTask(this, reference, metadata, 7));
            try {
                reference.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return reference.get();
    }

    public void getAppInstanceId(AppMetadata metadata, BundleReceiver receiver) {
        service().scheduler.post(new DispatchTask(this, metadata, receiver, 8));
    }
}
