/*
 * Makes a new HashMap holding two key-value pairs. If both keys are equal, the second value
 * replaces the first.
 */
package ui;

import java.util.HashMap;

/** Builds list rows. */
public final class MapBuilder {

    private MapBuilder() {
    }

    public static HashMap<String, String> of(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
