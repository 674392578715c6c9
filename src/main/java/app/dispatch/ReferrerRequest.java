package app.dispatch;

/** A request for a package's install referrer, made over a connection to the referrer service. */
public final class ReferrerRequest {

    public final String packageName;
    public final Connection connection;

    public ReferrerRequest(String packageName, MeasurementService service) {
        this.packageName = packageName;
        this.connection = new Connection(service);
    }

    public static final class Connection {

        public final MeasurementService service;

        Connection(MeasurementService service) {
            this.service = service;
        }
    }
}
