/*
 * Stand-in for Play services' AdvertisingIdClient, because no registry reachable here serves it:
 * it gives one random advertising id, made on the first call and the same on every later call.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static Info info;

    /**
     * Unlike Play services, this does not throw when called on the main thread.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        if (info == null) {
            info = new Info(UUID.randomUUID().toString());
        }
        return info;
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
