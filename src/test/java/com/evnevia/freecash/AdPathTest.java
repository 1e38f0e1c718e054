/*
 * Drives the app's screens through their ad paths under Robolectric, once for each mode in MODES,
 * with the ad SDK's init served by a local MockWebServer. setUp clears the singletons by
 * reflection, writes game limits to the "adsunit" preferences and points the SDK's meta-data at
 * the server, which has one queued init reply. awaitAds polls the SDK's log until init has
 * succeeded, then runs the main looper so the posted callback runs and an interstitial is loaded.
 * Each test then checks that leaving a screen finishes it, and for the splash that it starts
 * NewwActivity.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.honeygain.honyapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import advert.AdManager;
import advert.error.MasError;
import advert.result.AdResult;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import sdk.mas.helper.MasHelper;

/**
 * The screens' ad paths: in "yodo" mode with the ad SDK ready (served in test mode, so the yodo1
 * network shows the ads) and in StartApp mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPathTest {
    private static final String[] MODES = {"yodo", "startapp"};
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private SharedPreferences adsunit;

    @Before
    public void setUp() throws Exception {
        // Each singleton keeps its object in a static "instance" field; nulling it drops whatever
        // object an earlier test created.
        reset(MasHelper.class);
        reset(AdManager.class);
        reset(FirebaseDatabase.class);
        // The shadow media player cannot decode sound, so every data source reports a length of
        // 300 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        adsunit = context.getSharedPreferences("adsunit", Context.MODE_PRIVATE);
        // commit rather than apply, so the limits are written before any screen reads them.
        adsunit.edit().putString("dicelimit", "3").putString("scratchlimit", "3").commit();
        server.start();
        server.enqueue(new MockResponse().setBody("{\"name\":\"null\",\"mode\":1,\"section\":{\"slots\":[],\"apps\":[]},\"placements\":{}}"));
        Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("com.yodo1.mas.DEBUG", true);
        // url reads the running server's host and port, which is why start has to come first.
        metaData.putString("com.yodo1.mas.API", server.url("/v1/init/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void reset(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Waits until the ad SDK's init has succeeded and the callback it posted has run. */
    private static void awaitAds() throws InterruptedException {
        // Makes up to 1000 polls of 10 ms each, about ten seconds. Init runs on another thread, so
        // real sleeping is needed; the loop ends on success or on timeout.
        for (int i = 0; i < 1000 && !initialized(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Fails if no interstitial is ready after the wait, which includes the case where init
        // timed out.
        assertTrue(AdManager.getInstance().isInterstitialLoaded());
    }

    private static boolean initialized() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[Yodo1MasHelper]")) {
            if (item.msg.contains("Init Status: Init successfully")) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpensMainScreen(Activity splash) {
        // getNextStartedActivity returns null when nothing was started, and this line would then
        // fail with a NullPointerException rather than an assertion.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewwActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheMainScreenWhenTheAdShowsOrAtOnceWithStartApp() throws Exception {
        // Every setting the splash reads is given as "1", with "ytmode" set to "off"; only "mode"
        // changes between passes.
        HashMap<String, Object> settings = new HashMap<>();
        for (String key : new String[] {"channel", "how", "contact", "cardlimit", "scratchlimit", "spinlimit",
                "dicelimit", "flipcoinlimit", "ytlink"}) {
            settings.put(key, "1");
        }
        settings.put("ytmode", "off");
        for (String mode : MODES) {
            // Gives each pass's splash a new database instance, so the previous pass's settings
            // write is not already present.
            reset(FirebaseDatabase.class);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash's own load; once it is ready the settings arrive.
            awaitAds();
            settings.put("mode", mode);
            // Writing the settings fires the splash's listener once the main looper runs on the
            // next line.
            FirebaseDatabase.getInstance().getReference("DailyCash").child("settings").setValue(settings);
            shadowOf(Looper.getMainLooper()).idle();
            assertOpensMainScreen(splash);
        }
    }

    @Test
    public void splashGoesOnWhenTheAdServerCannotBeReached() throws Exception {
        // With the server closed before the splash starts, nothing answers at the configured URL.
        // The loop below keeps running the looper until the splash finishes, or about ten seconds
        // pass.
        server.close();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 1000 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertOpensMainScreen(splash);
    }

    @Test
    public void diceRewardClosesTheGameAfterItsAd() throws Exception {
        // Play, advance the clock 3 s so the result dialog appears, then confirm with its yes
        // button.
        adPath(DiceGameActivity.class, dice -> {
            dice.findViewById(R.id.play).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        });
    }

    @Test
    public void scratchBackClosesTheCardAfterItsAd() throws Exception {
        adPath(ScratchActivity.class, Activity::onBackPressed);
    }

    /**
     * In "yodo" mode the screen closes only when the shown ad reaches its listener; in StartApp
     * mode it closes at once and the ad SDK shows nothing.
     */
    private void adPath(Class<? extends Activity> screen, Consumer<Activity> leave) throws Exception {
        // A throwaway activity loads the interstitial once, so an ad is ready before any screen
        // opens.
        AdManager.getInstance().load(Robolectric.buildActivity(Activity.class).setup().get(), "key", null);
        awaitAds();
        for (String mode : MODES) {
            // The mode is written before the screen is built, so each pass's screen sees its own
            // mode.
            adsunit.edit().putString("mode", mode).commit();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            List<AdResult> shown = new ArrayList<>();
            // The listener is installed only in the non-"yodo" pass, where any onShown call means
            // the SDK showed an ad; shown.isEmpty then fails. In the "yodo" pass the list stays
            // empty by construction.
            if (!mode.equals("yodo")) {
                AdManager.getInstance().setInterstitialListener(new AdManager.AdShowListener() {
                    @Override
                    public void onShown(AdResult result) {
                        shown.add(result);
                    }

                    @Override
                    public void onShowFailed(AdResult result, MasError error) {
                    }

                    @Override
                    public void onDismissed(AdResult result) {
                    }
                });
            }
            leave.accept(activity);
            // The mode serves as the failure message, so a failure names its pass.
            assertTrue(mode, activity.isFinishing());
            assertTrue(shown.isEmpty());
        }
    }
}
