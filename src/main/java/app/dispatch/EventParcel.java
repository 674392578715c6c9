/*
 * Holds one event's name, parameters, origin and timestamp, all set at construction; toString
 * prints origin, name and params, with params rendered by the Bundle's own toString.
 */
package app.dispatch;

/** An event: its name, parameters, origin and time. */
public final class EventParcel {

    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + params;
    }
}
