/*
 * Shared flag constants; both default to Boolean values, which MeasurementConfig.isEnabled casts
 * to.
 */
package app.dispatch;

/** The measurement flags. */
public final class Flags {

    public static final Flag SGTM_UPLOAD_QUEUE = new Flag("sgtm_upload_queue", true);
    public static final Flag EES_WITHOUT_CONFIG = new Flag("ees_without_config", false);

    private Flags() {
    }
}
