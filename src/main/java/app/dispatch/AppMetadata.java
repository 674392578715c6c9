package app.dispatch;

/** The app a measurement call is made for. */
public final class AppMetadata {

    public final String appId;
    public final String gmpAppId;

    public AppMetadata(String appId, String gmpAppId) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
    }
}
