/*
 * Converts between app Bundles and EES events: toMap copies a Bundle's top-level entries into a
 * HashMap, and toEventParcel rebuilds an EventParcel from an EES event's parameters, with its
 * origin set to "app".
 */
package app.dispatch;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.EesEvent;

import java.util.HashMap;
import java.util.Map;

/** Turns events and their parameters between the forms the app and EES use. */
public final class EventParser {

    public static HashMap<String, Object> toMap(Bundle bundle, boolean includeNested) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    public static EventParcel toEventParcel(EesEvent event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> param : event.params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof Long) {
                bundle.putLong(param.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(param.getKey(), (Double) value);
            } else {
                // Any value that is neither Long nor Double, null included, is stored as its
                // String.valueOf text, so a null value becomes the string "null".
                bundle.putString(param.getKey(), String.valueOf(value));
            }
        }
        return new EventParcel(event.name, new EventParams(bundle), "app", event.timestamp);
    }
}
