/*
 * On each tap the check-in button reads today's date in the device's local time zone and compares
 * it with the marker in the "dailycheck" preferences. On a match it only shows a toast; otherwise
 * it stores the new marker, adds the bonus to the "Rewards" balance that DailyGameActivity's games
 * also add to, and shows the dialog built in onCreate.
 */
package com.evnevia.freecash;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.honeygain.honyapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Daily check-in screen: one check-in a calendar day adds DAILY_BONUS to the "Coins" balance kept
 * as a string in the "Rewards" preferences; a second one the same day is refused.
 */
public class DailyCheckins extends AppCompatActivity {

    /**
     * Used both as the amount added to the balance and as the number the dialog shows, so one
     * change keeps the two in step.
     */
    static final int DAILY_BONUS = 10;
    SharedPreferences checkinPrefs;
    private SharedPreferences rewardsPrefs;
    Dialog redeemDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_checkins);
        checkinPrefs = getSharedPreferences("dailycheck", MODE_PRIVATE);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        // Built once per activity and reused for every successful check-in; its only button just
        // closes it.
        redeemDialog = new Dialog(this);
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.setContentView(R.layout.redeem);
        ((TextView) redeemDialog.findViewById(R.id.coins)).setText(String.valueOf(DAILY_BONUS));
        redeemDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                redeemDialog.dismiss();
            }
        });
        findViewById(R.id.checkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is the full date, so the next check-in opens on the next calendar day.
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
                // The empty default means a first ever check-in never matches and goes through.
                if (checkinPrefs.getString("lastcheck", "").equals(today)) {
                    Toast.makeText(DailyCheckins.this, "You have already checked in today, come back tomorrow", Toast.LENGTH_LONG).show();
                    return;
                }
                checkinPrefs.edit().putString("lastcheck", today).apply();
                // A missing balance reads as "0", so the first check-in stores "10", and a stored
                // "25" becomes "35".
                int current_coins = Integer.parseInt(rewardsPrefs.getString("Coins", "0"));
                rewardsPrefs.edit().putString("Coins", String.valueOf(current_coins + DAILY_BONUS)).apply();
                redeemDialog.show();
            }
        });
    }

    public void backpress(View view) {
        finish();
    }
}
