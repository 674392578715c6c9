package app.dispatch;

import java.util.HashMap;
import java.util.Map;

/** Flag values as the server config set them, by flag name; empty until a config arrives. */
public final class MeasurementConfig {

    public final Map<String, Object> serverValues = new HashMap<>();

    public boolean isEnabled(String appId, Flag flag) {
        return (Boolean) flag.get(serverValues.get(flag.name));
    }
}
