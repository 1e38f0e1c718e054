/*
 * Stand-in for Firebase's FirebaseApp, because no registry reachable here serves Firebase:
 * initializeApp(Context) sets up the one default app, and calling it again returns the same app.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /**
     * Never null here, unlike Firebase, which returns null when its resource options are missing.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
