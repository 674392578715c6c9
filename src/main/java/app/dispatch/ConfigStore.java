package app.dispatch;

import com.google.android.gms.internal.measurement.EesConfig;
import com.google.android.gms.internal.measurement.EesEvaluator;

import java.util.HashMap;
import java.util.Map;

/** The EES configs that the server config gave, by app id, and the evaluators built from them. */
public final class ConfigStore {

    public final Map<String, EesConfig> eesConfigs = new HashMap<>();
    public final EesCache eesCache = new EesCache();

    public final class EesCache {

        private final Map<String, EesEvaluator> evaluators = new HashMap<>();

        /** The evaluator for the app's EES config, built once; null when the app has no config. */
        public EesEvaluator lookup(String appId) {
            EesConfig config = eesConfigs.get(appId);
            return config == null ? null : evaluators.computeIfAbsent(appId, id -> new EesEvaluator(config));
        }
    }
}
