package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

/** Measurement preferences: consent and the app instance id, kept in SharedPreferences. */
public final class Preferences {

    static final String FILE = "app.dispatch.measurement";

    private final SharedPreferences store;
    public final AppInstanceIdPref appInstanceIdPref = new AppInstanceIdPref();

    Preferences(Context context) {
        store = context.getSharedPreferences(FILE, 0);
    }

    public Consent getConsent() {
        return new Consent();
    }

    /** Each consent type is granted unless it is stored as denied (false). */
    public final class Consent {

        public boolean isGranted(ConsentType type) {
            return store.getBoolean("consent_" + type, true);
        }
    }

    public final class AppInstanceIdPref {

        public void set(String appInstanceId) {
            store.edit().putString("app_instance_id", appInstanceId).apply();
        }
    }
}
