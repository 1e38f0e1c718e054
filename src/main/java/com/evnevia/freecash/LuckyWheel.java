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
import java.util.Random;

/**
 * Wheel screen with a daily spin allowance copied from "spinlimit"; each spin stops on one of the
 * wheel's segments and adds its value to the "Coins" balance kept as a string in the "Rewards"
 * preferences.
 */
public class LuckyWheel extends AppCompatActivity {

    SharedPreferences spinPrefs;
    private SharedPreferences rewardsPrefs;
    private TextView coinsText;
    Dialog redeemDialog;
    SharedPreferences adPrefs;
    int[] wheelSegments = {1, 2, 5, 10, 15, 20};

    private void updateRemainingSpins() {
        ((TextView) findViewById(R.id.remain)).setText(spinPrefs.getString("avilsspin", ""));
    }

    private void setupPlayButton() {
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long remaining = (long) Double.parseDouble(spinPrefs.getString("avilsspin", "0"));
                if (remaining <= 0) {
                    new AlertDialog.Builder(LuckyWheel.this)
                            .setIcon(R.drawable.icon)
                            .setTitle("Out Of Limits")
                            .setMessage("\n\n             You have not any spins    \n\n please wait And Check Tomorrow  ")
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
                spinPrefs.edit().putString("avilsspin", String.valueOf(remaining - 1)).apply();
                int reward = wheelSegments[new Random().nextInt(wheelSegments.length)];
                ((TextView) findViewById(R.id.result)).setText(String.valueOf(reward));
                int current_coins = Integer.parseInt(rewardsPrefs.getString("Coins", "0"));
                rewardsPrefs.edit().putString("Coins", String.valueOf(current_coins + reward)).apply();
                coinsText.setText(String.valueOf(reward));
                redeemDialog.show();
                updateRemainingSpins();
            }
        });
    }

    public void backpress(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        adPrefs = getSharedPreferences("adsunit", Context.MODE_PRIVATE);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        resetDailySpinsIfNewDay();
        updateRemainingSpins();
        setupPlayButton();
        setupRedeemDialog();
    }

    private void resetDailySpinsIfNewDay() {
        spinPrefs = getSharedPreferences("avilsspinspin", Context.MODE_PRIVATE);
        String currentDay = new SimpleDateFormat("EEEE", Locale.US).format(Calendar.getInstance().getTime());
        if (!spinPrefs.getString("avilsspinspin", "").equals(currentDay)) {
            spinPrefs.edit().putString("avilsspinspin", currentDay)
                    .putString("avilsspin", adPrefs.getString("spinlimit", "0")).apply();
        }
    }

    public void setupRedeemDialog() {
        redeemDialog = new Dialog(this);
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.setContentView(R.layout.redeem);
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
