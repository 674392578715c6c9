/*
 * Gives the measurement code five log channels, one per android.util.Log priority from error to
 * verbose, all writing under the same tag. Each Channel fixes its priority at construction and
 * puts any values after the message before writing.
 */
package app.dispatch;

import android.util.Log;

/** Measurement log channels, written through android.util.Log under one tag. */
public final class Logger {

    static final String TAG = "Measurement";

    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** Writes the message, then the values after a colon. */
    public static final class Channel {

        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            // Log.println writes the message at the channel's priority with no isLoggable check
            // here.
            Log.println(priority, TAG, message);
        }

        public void logWithValue(Object value, String message) {
            // For example, value 5 and message "Retry" give "Retry: 5".
            log(message + ": " + value);
        }

        public void logWithValues(Object first, Object second, String message) {
            log(message + ": " + first + ", " + second);
        }

        public void logWithThreeValues(Object first, Object second, Object third, String message) {
            log(message + ": " + first + ", " + second + ", " + third);
        }
    }
}
