/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry reachable here serves:
 * the app's activities only need a plain Activity under this name.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike AppCompat's class, this one needs no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
