/*
 * Drives SplashActivity under Robolectric with settings written to the database's
 * DailyCash/settings node, and checks what the splash does with them. It checks which values it
 * copies into the adsunit preferences, the subscribe prompt it shows, and when it starts
 * NewwActivity and finishes. setUp gives each test a fresh database, takes the network away and
 * fills a settings map that tests change before calling start(). start() writes the map, launches
 * the activity and drains the main looper so the posted database callbacks run.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.honeygain.honyapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * These are setting names in the database; the first ten pair by index with the preference
     * names in PREFS (channel is saved as clink), and the last three only fill the prompt.
     */
    private static final String[] KEYS = {"channel", "how", "contact", "cardlimit", "scratchlimit", "spinlimit",
            "dicelimit", "flipcoinlimit", "mode", "ytlink", "tittle", "subscribebuttontittle", "notificationDes"};
    private static final String[] PREFS = {"clink", "how", "contact", "cardlimit", "scratchlimit", "spinlimit",
            "dicelimit", "flipcoinlimit", "mode", "ytlink"};
    /**
     * This map is written whole by start(), so any entry a test changes must be changed before it
     * calls start().
     */
    private final HashMap<String, Object> settings = new HashMap<>();
    private SharedPreferences adsunit;
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The database keeps one static instance, so clearing it makes the next getInstance()
        // build a new tree instead of reusing whatever an earlier test wrote and whatever
        // listeners it left behind.
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // Offline, the ad SDK's init waits for a network, so only the settings move the splash on.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        adsunit = RuntimeEnvironment.getApplication().getSharedPreferences("adsunit", 0);
        for (String key : KEYS) {
            // Each value is its key plus " value", so tittle gives "tittle value", which is what
            // the prompt assertions expect.
            settings.put(key, key + " value");
        }
        // ytlink and mode get real values because the subscribe click must open this URL and a
        // later test looks for mode yodo.
        settings.put("ytlink", "https://example.com/channel");
        settings.put("mode", "yodo");
        // All three switches start on; each test that needs the other path sets one of them to
        // off.
        settings.put("ytmode", "on");
        settings.put("ytmodeask", "on");
        settings.put("cancel", "on");
    }

    /**
     * Writing the settings before launching means the splash's listener is told of them as soon as
     * it registers; setup() runs create through resume, and idling the looper delivers the posted
     * callbacks. A second call builds a second activity.
     */
    private SplashActivity start() {
        FirebaseDatabase.getInstance().getReference("DailyCash").child("settings").setValue(settings);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each splash can pass
     * this check only once.
     */
    private static void assertOpensMainScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewwActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void copiesSettingsAndSubscribeOpensTheLinkThenTheMainScreen() {
        SplashActivity splash = start();

        // PREFS[i] must hold the value of KEYS[i]; for i = 0 that is clink holding "channel
        // value".
        for (int i = 0; i < PREFS.length; i++) {
            assertEquals(PREFS[i], settings.get(KEYS[i]), adsunit.getString(PREFS[i], null));
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("tittle value", text(prompt, R.id.hiiii));
        assertEquals("notificationDes value", text(prompt, R.id.web));
        assertEquals("subscribebuttontittle value", text(prompt, R.id.subscribe1));
        // While the prompt is showing, the splash must not have started anything.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Subscribing opens the ytlink URL with ACTION_VIEW and saves ytuser as done, but the main
        // screen waits until the splash comes back to the front.
        prompt.findViewById(R.id.subscribe1).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/channel", link.getDataString());
        assertEquals("done", adsunit.getString("ytuser", null));

        // Back from the link.
        controller.pause().stop().restart().start().resume().postResume();
        // Only this return to the foreground sends the splash on to NewwActivity.
        assertOpensMainScreen(splash);
    }

    @Test
    public void cancelOrDismissingThePromptOpensTheMainScreen() {
        SplashActivity splash = start();
        // This is the cancel-button path; the second start() builds a new splash, and cancelling
        // the dialog itself needs a looper idle because Dialog delivers its cancel callback
        // through a posted message.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertOpensMainScreen(splash);

        splash = start();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMainScreen(splash);
    }

    @Test
    public void cancelOffLeavesOnlySubscribe() {
        // With cancel off the button is gone and the dialog can't be cancelled, so subscribing is
        // the only way out.
        settings.put("cancel", "off");
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, prompt.findViewById(R.id.cancel).getVisibility());
        assertFalse(shadowOf(prompt).isCancelable());
    }

    @Test
    public void withoutAskingThePromptShowsOnlyUntilSubscribed() {
        // With ytmodeask off the prompt appears only while ytuser is not done; once it is saved, a
        // new splash goes straight to the main screen without a dialog.
        settings.put("ytmodeask", "off");
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // This forgets the first splash's dialog so the null check below sees only what the second
        // splash did.
        ShadowDialog.reset();
        adsunit.edit().putString("ytuser", "done").commit();
        assertOpensMainScreen(start());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Settings that arrive after the splash moved on (the ad SDK failed) are kept and show
     * nothing; once it is destroyed they no longer reach it.
     */
    @Test
    public void aSplashThatMovedOnOnlyKeepsLaterSettings() {
        // The splash is built without the launcher intent and finished before any settings exist,
        // so it stands for one that has already moved on.
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().finish();
        FirebaseDatabase.getInstance().getReference("DailyCash").child("settings").setValue(settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yodo", adsunit.getString("mode", null));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // After destroy, the preferences are cleared and a sibling node is written; mode staying
        // unset shows the destroyed splash's listener no longer copies settings.
        controller.pause().stop().destroy();
        adsunit.edit().clear().commit();
        FirebaseDatabase.getInstance().getReference("DailyCash").child("more").setValue(settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adsunit.getString("mode", null));
    }

    @Test
    public void aFailedSettingsReadOpensTheMainScreen() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // childListener is a field of SplashActivity that the test reaches directly; a cancelled
        // read must still send the user on.
        controller.get().childListener.onCancelled(new DatabaseError());
        assertOpensMainScreen(controller.get());
    }

    @Test
    public void ytmodeOffTakesTheAdPath() {
        // With ytmode off no prompt is shown, and since the ad SDK waits offline, the settings
        // alone send the splash to the main screen.
        settings.put("ytmode", "off");
        assertOpensMainScreen(start());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
