package app.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the advertising id of Google Play services, which is not here: a random id made
 * once, the same for every call in a run.
 */
public abstract class AdIdProvider {
    private static final String adId = UUID.randomUUID().toString();

    public static String getAdvertisingId(Context context) {
        return adId;
    }
}
