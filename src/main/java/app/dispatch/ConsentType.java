package app.dispatch;

/** What a user consents to. */
public enum ConsentType {
    ANALYTICS_STORAGE
}
