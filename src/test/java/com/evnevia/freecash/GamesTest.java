/*
 * Puts four game screens through one shared scenario, plus dice-only cases for closing during a
 * roll and for having no network. setUp gives ShadowMediaPlayer a media info provider, so
 * MediaPlayer use in these screens can be prepared, and seeds a balance of 5. The helper writes
 * the game's allowance into "adsunit", builds the screen, plays, and advances the paused main
 * looper so the delayed result runs. It then checks the remaining count, the reward in the dialog
 * and the new balance. Each test passes its game's limit key, marker name and highest reward.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.honeygain.honyapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every data source gets a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Starting balance 5; the helper expects 5 plus the shown reward, so a reward of 4 must
        // leave "9".
        prefs("Rewards").edit().putString("Coins", "5").commit();
    }

    @Test
    public void diceGame() {
        playsCountsDownAndRunsOut(DiceGameActivity.class, "dicelimit", "dice", 6);
    }

    @Test
    public void cardGame() {
        playsCountsDownAndRunsOut(CardingGameActivity.class, "cardlimit", "card", 10);
    }

    @Test
    public void flipCoin() {
        playsCountsDownAndRunsOut(FlipCoin.class, "flipcoinlimit", "flip", 5);
    }

    @Test
    public void luckyWheel() {
        playsCountsDownAndRunsOut(LuckyWheel.class, "spinlimit", "spin", 20);
    }

    /**
     * With an allowance of one: the screen shows it, a play credits a reward of 1 to maxReward
     * shown in the redeem dialog and counts down to 0, the next play gets "Out Of Limits" and no
     * coins, and a new day (the game's "avils" + game + game marker) restores the allowance.
     */
    private void playsCountsDownAndRunsOut(Class<? extends Activity> game, String limitKey, String name, int maxReward) {
        // The allowance is read when the screen is set up, so it is written before buildActivity.
        prefs("adsunit").edit().putString(limitKey, "1").commit();
        Activity activity = Robolectric.buildActivity(game).setup().get();
        TextView remain = activity.findViewById(R.id.remain);
        assertEquals("1", remain.getText().toString());

        activity.findViewById(R.id.play).performClick();
        // Runs the delayed tasks the play posted over 3 seconds of looper time; the count, dialog
        // and balance checks depend on them having run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", remain.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The reward is random, so it is read off the dialog and bounded by 1..maxReward; the
        // expected balance is derived from it.
        int reward = Integer.parseInt(((TextView) dialog.findViewById(R.id.coins)).getText().toString());
        assertTrue(reward >= 1 && reward <= maxReward);
        String balance = String.valueOf(5 + reward);
        assertEquals(balance, prefs("Rewards").getString("Coins", ""));

        activity.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With the count at 0, a play shows the limit alert and changes neither balance nor count.
        assertEquals("Out Of Limits", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(balance, prefs("Rewards").getString("Coins", ""));
        assertEquals("0", remain.getText().toString());

        // The marker file and key are both "avils" + name + name, e.g. "avilsdicedice" for the
        // dice game.
        prefs("avils" + name + name).edit().putString("avils" + name + name, "Someday").commit();
        prefs("adsunit").edit().putString(limitKey, "3").commit();
        // A fresh screen is built because the allowance is only read at setup; it must now show
        // the new value 3.
        activity = Robolectric.buildActivity(game).setup().get();
        assertEquals("3", ((TextView) activity.findViewById(R.id.remain)).getText().toString());
    }

    /**
     * Closed during a roll, the dice screen credits the coins without a dialog; offline, it opens
     * the no-internet screen once.
     */
    @Test
    public void diceScreenClosedDuringARollOrOfflineStopsThere() {
        prefs("adsunit").edit().putString("dicelimit", "1").commit();
        DiceGameActivity dice = Robolectric.buildActivity(DiceGameActivity.class).setup().get();
        dice.findViewById(R.id.play).performClick();
        // Finishing before the looper runs the roll's result checks the closed-screen path: coins
        // credited, redeem dialog not shown.
        dice.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dice.redeemDialog.isShowing());
        assertTrue(Integer.parseInt(prefs("Rewards").getString("Coins", "")) > 5);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline for the next screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        dice = Robolectric.buildActivity(DiceGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(NoInternetActivity.class.getName(), shadowOf(dice).getNextStartedActivity().getComponent().getClassName());
        // A second null proves the no-internet screen was started once, not on every check in the
        // 5 seconds.
        assertNull(shadowOf(dice).getNextStartedActivity());
    }

    /**
     * Opens a private preferences file of the test application by name.
     */
    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
