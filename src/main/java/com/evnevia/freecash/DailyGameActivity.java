package com.evnevia.freecash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.honeygain.honyapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A game screen with a daily allowance, as DiceGameActivity keeps one: the count is copied from
 * the limit in "adsunit" once on each new calendar day, and each play uses one and adds its
 * reward to the "Coins" balance kept as a string in the "Rewards" preferences.
 */
public abstract class DailyGameActivity extends AppCompatActivity {

    SharedPreferences playPrefs;
    private SharedPreferences rewardsPrefs;
    private TextView coinsText;
    Dialog redeemDialog;
    SharedPreferences adPrefs;
    private final int layout;
    private final String countKey;
    private final String dayKey;
    private final String limitKey;
    private final String plays;

    /**
     * The count is kept under "avils" + name in the preferences file named by it twice, e.g.
     * "avilscard" in "avilscardcard", with the date marker under that file's name.
     */
    DailyGameActivity(int layout, String name, String limitKey, String plays) {
        this.layout = layout;
        this.countKey = "avils" + name;
        this.dayKey = countKey + name;
        this.limitKey = limitKey;
        this.plays = plays;
    }

    /**
     * Shows one play's outcome in the result view and returns its reward in coins.
     */
    abstract int play(TextView result);

    /**
     * This shows the stored count exactly as written. For example, it shows "3.0" copied from the
     * limit until the first play stores "2".
     */
    private void updateRemaining() {
        ((TextView) findViewById(R.id.remain)).setText(playPrefs.getString(countKey, ""));
    }

    private void setupPlayButton() {
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed as a double and truncated, so a limit stored as "3.0" or
                // "3.7" gives 3 plays. A missing count reads as 0.
                long remaining = (long) Double.parseDouble(playPrefs.getString(countKey, "0"));
                if (remaining <= 0) {
                    new AlertDialog.Builder(DailyGameActivity.this)
                            .setIcon(R.drawable.icon)
                            .setTitle("Out Of Limits")
                            .setMessage("\n\n             You have not any " + plays + "    \n\n please wait And Check Tomorrow  ")
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
                // The allowance is spent before the reward is credited, and it is written back as
                // a whole number, so "3.0" becomes "2".
                playPrefs.edit().putString(countKey, String.valueOf(remaining - 1)).apply();
                int reward = play((TextView) findViewById(R.id.result));
                int current_coins = Integer.parseInt(rewardsPrefs.getString("Coins", "0"));
                rewardsPrefs.edit().putString("Coins", String.valueOf(current_coins + reward)).apply();
                // The dialog shows this play's reward, not the new balance.
                coinsText.setText(String.valueOf(reward));
                redeemDialog.show();
                // This runs after the save. apply updates the in-memory preferences at once, so
                // the new count shows here.
                updateRemaining();
            }
        });
    }

    public void backpress(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        adPrefs = getSharedPreferences("adsunit", Context.MODE_PRIVATE);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        // This must run after adPrefs is opened. It must also run before updateRemaining and
        // setupPlayButton, which read the playPrefs it opens.
        resetDailyPlaysIfNewDay();
        updateRemaining();
        setupPlayButton();
        setupRedeemDialog();
    }

    private void resetDailyPlaysIfNewDay() {
        playPrefs = getSharedPreferences(dayKey, Context.MODE_PRIVATE);
        String currentDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        // This runs only on the first open of a new calendar day. Plays left from earlier days are
        // replaced by the limit, not added to.
        if (!playPrefs.getString(dayKey, "").equals(currentDay)) {
            playPrefs.edit().putString(dayKey, currentDay)
                    .putString(countKey, adPrefs.getString(limitKey, "0")).apply();
        }
    }

    public void setupRedeemDialog() {
        redeemDialog = new Dialog(this);
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.setContentView(R.layout.redeem);
        // The dialog is not cancellable, so only bt_yes closes it.
        redeemDialog.setCancelable(false);
        coinsText = redeemDialog.findViewById(R.id.coins);
        redeemDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                redeemDialog.dismiss();
            }
        });
    }
}
