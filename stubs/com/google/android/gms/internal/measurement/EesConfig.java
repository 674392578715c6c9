package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an EES config (EES, the event evaluation engine, is a script interpreter that is not
 * rebuilt here): the app's rules as event-name edits and event-name creations.
 */
public final class EesConfig {

    /** Event name to the name it is renamed to. */
    public final Map<String, String> renames = new HashMap<>();
    /** Event name to the name of the event created beside it. */
    public final Map<String, String> creations = new HashMap<>();

    /** How many rules the config holds. */
    public int ruleCount() {
        return renames.size() + creations.size();
    }
}
