package com.iptv.multi.util;

/** App-wide settings given by the provider. */
public final class Config {

    /** "no" lets the stored filter_status switch the category filter on. */
    public static String filterSetting = "";

    private Config() {
    }
}
