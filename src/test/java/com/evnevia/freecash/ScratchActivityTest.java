/*
 * Tests the scratch card screen. The first test scratches the whole card with touch events and
 * expects the cover view removed and the prize dialog shown. The prize must be credited only when
 * the dialog's yes button is clicked, and the allowance under "avilspinn" in "lday" must fall from
 * 3 to 2. The second test seeds the "lday" weekday marker and checks the full allowance, then the
 * used-up case with its uncancelable alert, and that no main-looper task is left once the screen
 * is finished.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evnevia.freecash.views.ScratchRelativeLayoutView;
import com.honeygain.honyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {

    @Test
    public void scratchingRevealsThePrizeAndTheButtonCreditsIt() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("adsunit", Context.MODE_PRIVATE).edit().putString("scratchlimit", "3").commit();
        SharedPreferences rewards = context.getSharedPreferences("Rewards", Context.MODE_PRIVATE);
        rewards.edit().putString("Coins", "7").commit();
        ScratchActivity activity = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        // 100 ms of looper time lets the work the screen posts after setup run before the count
        // and card are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("3", ((TextView) activity.findViewById(R.id.remain)).getText().toString());
        ScratchRelativeLayoutView card = activity.findViewById(R.id.scratch_card);
        String prize = ((TextView) activity.findViewById(R.id.scratchtext)).getText().toString();
        // Two children before scratching: the prize layer and the cover; the cover is removed once
        // the card is scratched.
        assertEquals(2, card.getChildCount());

        // Zigzag over the whole card, one stroke width (15 dp) apart.
        float step = 15 * activity.getResources().getDisplayMetrics().density;
        int width = card.getWidth();
        // A zero width would mean the card was never laid out and the zigzag would scratch
        // nothing.
        assertTrue(width > 0);
        long now = SystemClock.uptimeMillis();
        // The stroke starts at the left edge, half a step down, so the first row is fully covered.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, step / 2, 0));
        for (float y = step / 2; y < card.getHeight(); y += step) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width - 1, y, 0));
        }
        // Lifting the finger ends the stroke; the reveal is checked after it.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width - 1, 0, 0));

        assertEquals(1, card.getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(prize, ((TextView) dialog.findViewById(R.id.coins)).getText().toString());
        // The balance is still 7 while the dialog is open.
        assertEquals("7", rewards.getString("Coins", ""));

        dialog.findViewById(R.id.bt_yes).performClick();
        assertFalse(dialog.isShowing());
        // The seeded 7 plus the prize, e.g. a prize of 5 gives "12".
        assertEquals(String.valueOf(7 + Integer.parseInt(prize)), rewards.getString("Coins", ""));
        // One scratch used: 3 - 1 = "2".
        assertEquals("2", context.getSharedPreferences("lday", Context.MODE_PRIVATE).getString("avilspinn", ""));
    }

    /**
     * A marker left on the same weekday a week ago restores the allowance; a used-up one today
     * gets an "Out Of Limits" dialog that only its button closes; once finished, nothing polls.
     */
    @Test
    public void theDailyLimitResetsEachDayAndHoldsOnceUsedUp() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("adsunit", Context.MODE_PRIVATE).edit().putString("scratchlimit", "3").commit();
        SharedPreferences day = context.getSharedPreferences("lday", Context.MODE_PRIVATE);
        // The full weekday name in English, e.g. "Monday", with the allowance used up at "0".
        day.edit().putString("lday", new SimpleDateFormat("EEEE", Locale.US).format(new Date())).putString("avilspinn", "0").commit();
        ScratchActivity activity = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        assertEquals("3", ((TextView) activity.findViewById(R.id.remain)).getText().toString());
        // A null latest alert dialog means no limit alert was shown for this build.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.finish();

        // Only avilspinn is set back to 0; what the first build recorded stays, and with it this
        // build treats 0 as used up.
        day.edit().putString("avilspinn", "0").commit();
        activity = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Out Of Limits", shadowOf(limit).getTitle().toString());
        // Not cancelable, so back or an outside tap cannot close it; only its button can.
        assertFalse(shadowOf(limit).isCancelable());

        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A next scheduled task time of zero means no task is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
