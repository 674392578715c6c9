package model;

import java.util.Map;

/** A watch history row: "profile-..." key and the watched "profile-seriesId". */
public final class WatchEntry {

    public final String profileKey;
    public final String seriesRef;

    public WatchEntry(Map<String, String> row) {
        profileKey = row.get("profile_key");
        seriesRef = row.get("series_ref");
    }
}
