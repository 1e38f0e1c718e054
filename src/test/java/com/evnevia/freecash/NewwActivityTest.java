/*
 * Checks the main screen against seeded preferences. It shows the "Coins" balance from "Rewards",
 * and each button starts its screen or opens a view intent for a link stored in "adsunit". It
 * stays open when there is no mobile network info, and back asks for confirmation through a dialog
 * whose cancel and yes buttons decide whether it finishes.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.honeygain.honyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewwActivityTest {

    @Test
    public void showsTheBalanceAndEachButtonOpensItsScreenOrLink() {
        Context context = RuntimeEnvironment.getApplication();
        // The contact, help and subscribe buttons take their links from the "contact", "how" and
        // "clink" keys, so these are written before the screen is built.
        context.getSharedPreferences("adsunit", Context.MODE_PRIVATE).edit()
                .putString("contact", "https://example.com/contact")
                .putString("how", "https://example.com/how")
                .putString("clink", "https://example.com/channel").commit();
        context.getSharedPreferences("Rewards", Context.MODE_PRIVATE).edit().putString("Coins", "42").commit();
        NewwActivity activity = Robolectric.buildActivity(NewwActivity.class).setup().get();
        assertEquals("42", ((TextView) activity.findViewById(R.id.textViewCoins)).getText().toString());

        // Each row pairs a view id with its target: a Class means an explicit intent to that
        // activity, a String means ACTION_VIEW with that URL as data.
        Object[][] buttons = {
                {R.id.cardgame, CardingGameActivity.class},
                {R.id.dailyCheck, DailyCheckins.class},
                {R.id.dicegame, DiceGameActivity.class},
                {R.id.flipcoin, FlipCoin.class},
                {R.id.luckyWheel, LuckyWheel.class},
                {R.id.scratchearn, ScratchActivity.class},
                {R.id.continueopen, rstore.class},
                {R.id.contact, "https://example.com/contact"},
                {R.id.help, "https://example.com/how"},
                {R.id.ssubscribe, "https://example.com/channel"},
                {R.id.startVideo, "https://play.google.com/store/apps/details?id=com.example.rewardsapp"},
        };
        for (Object[] button : buttons) {
            activity.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against the intent that click alone started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (button[1] instanceof Class) {
                assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(button[1], started.getDataString());
            }
        }
    }

    @Test
    public void aDeviceWithoutMobileDataKeepsTheMainScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network info is cleared; after 3 seconds of looper time the screen must
        // still not be finishing.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NewwActivity activity = Robolectric.buildActivity(NewwActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        NewwActivity activity = Robolectric.buildActivity(NewwActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and leaves the screen running.
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());

        activity.onBackPressed();
        // The yes button is clicked through the dialog reference from the first back press, then
        // the screen must be finishing.
        dialog.findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
