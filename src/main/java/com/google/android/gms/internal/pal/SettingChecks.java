package com.google.android.gms.internal.pal;

import prefs.Settings;

/** Setting checks. */
public final class SettingChecks {

    private SettingChecks() {
    }

    /** True when the setting {@code key}, or {@code defaultValue} when unset, equals {@code value}. */
    public static boolean settingEquals(String key, String value, String defaultValue) {
        return Settings.getInstance().getString(key, defaultValue).equals(value);
    }
}
