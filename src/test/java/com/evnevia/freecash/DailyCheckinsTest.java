/*
 * Drives the daily check-in screen under Robolectric: it seeds a balance in the "Rewards"
 * preferences and presses the check-in button three times. The first press credits 10 coins and
 * shows a dialog naming them. The second press on the same day credits nothing and shows a refusal
 * toast. After the "lastcheck" value in "dailycheck" is rewritten to an earlier day, the third
 * press credits again.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.honeygain.honyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckinsTest {

    @Test
    public void creditsOnceACalendarDay() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences rewards = context.getSharedPreferences("Rewards", Context.MODE_PRIVATE);
        // commit rather than apply, so the balance is on disk before the activity is built and
        // reads it.
        rewards.edit().putString("Coins", "3").commit();
        DailyCheckins activity = Robolectric.buildActivity(DailyCheckins.class).setup().get();

        activity.findViewById(R.id.checkin).performClick();
        // Balances are strings: the seeded 3 plus the 10-coin reward gives "13".
        assertEquals("13", rewards.getString("Coins", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10", ((TextView) dialog.findViewById(R.id.coins)).getText().toString());
        // The dialog is closed before the next press, so the later toast and balance checks are
        // not read through it.
        dialog.findViewById(R.id.bt_yes).performClick();

        activity.findViewById(R.id.checkin).performClick();
        assertEquals("13", rewards.getString("Coins", ""));
        assertEquals("You have already checked in today, come back tomorrow", ShadowToast.getTextOfLatestToast());

        // The same weekday a week earlier is another calendar day.
        context.getSharedPreferences("dailycheck", Context.MODE_PRIVATE).edit().putString("lastcheck", "2000-01-01").commit();
        activity.findViewById(R.id.checkin).performClick();
        // 13 + 10 = "23", so the earlier stored day restored the reward.
        assertEquals("23", rewards.getString("Coins", ""));
    }
}
