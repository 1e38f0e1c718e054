/*
 * Stand-in for the HTTP library's logger (d.l.c.*), which no registry reachable here serves.
 */
package d.l.c;

import android.util.Log;

public class i_2 {
    private static final String TAG = "HttpLib";

    public static void a(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
