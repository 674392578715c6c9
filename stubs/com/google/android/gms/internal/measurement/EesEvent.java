package com.google.android.gms.internal.measurement;

import java.util.Map;

/** Stand-in for an EES event: name, timestamp and parameters. */
public final class EesEvent {

    public final String name;
    public final long timestamp;
    public final Map<String, Object> params;

    public EesEvent(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }
}
