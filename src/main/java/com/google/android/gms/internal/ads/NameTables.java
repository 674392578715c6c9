package com.google.android.gms.internal.ads;

/** Name tables. */
public final class NameTables {

    private NameTables() {
    }

    /** The name at the same index in {@code to} as {@code name} in {@code from}, or null. */
    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length && i < to.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
