package app.dispatch;

import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.K0_2;

import java.util.HashMap;
import java.util.Map;

/** The EES configs that the server config gave, by app id, and the evaluators built from them. */
public final class ConfigStore {

    public final Map<String, K0_2> eesConfigs = new HashMap<>();
    public final EesCache eesCache = new EesCache();

    public final class EesCache {

        private final Map<String, E_2> evaluators = new HashMap<>();

        /** The evaluator for the app's EES config, built once; null when the app has no config. */
        public E_2 lookup(String appId) {
            K0_2 config = eesConfigs.get(appId);
            return config == null ? null : evaluators.computeIfAbsent(appId, id -> new E_2(config));
        }
    }
}
