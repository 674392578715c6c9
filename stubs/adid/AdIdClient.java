package adid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.UUID;

import services.ServiceRepairableException;
import services.ServiceUnavailableException;

/**
 * Stand-in for Google Play services' advertising-id service, which is not rebuilt here. Without
 * Google Play services on the device the service is unavailable; with it, the id is a random UUID
 * made once and then kept.
 */
public final class AdIdClient {

    private AdIdClient() {
    }

    public static AdIdInfo fetchInfo(Context context)
            throws IOException, ServiceUnavailableException, ServiceRepairableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ServiceUnavailableException();
        }
        SharedPreferences store = context.getSharedPreferences("adid.AdIdClient", 0);
        String id = store.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).apply();
        }
        return new AdIdInfo(id);
    }
}
