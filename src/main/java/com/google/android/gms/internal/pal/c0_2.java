package com.google.android.gms.internal.pal;

import common.Guard;
import prefs.Settings;

/** Setting and argument checks. */
public final class c0_2 {

    private c0_2() {
    }

    /** True when the setting {@code key}, or {@code defaultValue} when unset, equals {@code value}. */
    public static boolean A(String key, String value, String defaultValue) {
        return Settings.getInstance().getString(key, defaultValue).equals(value);
    }

    public static void s(Object value) {
        Guard.notNull(value);
    }
}
