package com.google.android.gms.internal.measurement;

import java.util.Map;

/** Stand-in for an EES event: name, timestamp and parameters. */
public final class b_2 {

    public final String a;
    public final long b;
    public final Map<String, Object> c;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        a = name;
        b = timestamp;
        c = params;
    }
}
