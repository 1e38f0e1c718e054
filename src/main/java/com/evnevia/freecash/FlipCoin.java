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
 * Coin screen with a daily flip allowance copied from "flipcoinlimit"; each flip shows heads or tails
 * and adds a random reward, 1 to 5, to the "Coins" balance kept as a string in the "Rewards"
 * preferences.
 */
public class FlipCoin extends AppCompatActivity {

    SharedPreferences flipPrefs;
    private SharedPreferences rewardsPrefs;
    private TextView coinsText;
    Dialog redeemDialog;
    SharedPreferences adPrefs;

    private void updateRemainingFlips() {
        ((TextView) findViewById(R.id.remain)).setText(flipPrefs.getString("avilsflip", ""));
    }

    private void setupPlayButton() {
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long remaining = (long) Double.parseDouble(flipPrefs.getString("avilsflip", "0"));
                if (remaining <= 0) {
                    new AlertDialog.Builder(FlipCoin.this)
                            .setIcon(R.drawable.icon)
                            .setTitle("Out Of Limits")
                            .setMessage("\n\n             You have not any flips    \n\n please wait And Check Tomorrow  ")
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
                flipPrefs.edit().putString("avilsflip", String.valueOf(remaining - 1)).apply();
                Random rand = new Random();
                ((TextView) findViewById(R.id.result)).setText(rand.nextBoolean() ? "Heads" : "Tails");
                int reward = rand.nextInt(5) + 1;
                int current_coins = Integer.parseInt(rewardsPrefs.getString("Coins", "0"));
                rewardsPrefs.edit().putString("Coins", String.valueOf(current_coins + reward)).apply();
                coinsText.setText(String.valueOf(reward));
                redeemDialog.show();
                updateRemainingFlips();
            }
        });
    }

    public void backpress(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_coin);
        adPrefs = getSharedPreferences("adsunit", Context.MODE_PRIVATE);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        resetDailyFlipsIfNewDay();
        updateRemainingFlips();
        setupPlayButton();
        setupRedeemDialog();
    }

    private void resetDailyFlipsIfNewDay() {
        flipPrefs = getSharedPreferences("avilsflipflip", Context.MODE_PRIVATE);
        String currentDay = new SimpleDateFormat("EEEE", Locale.US).format(Calendar.getInstance().getTime());
        if (!flipPrefs.getString("avilsflipflip", "").equals(currentDay)) {
            flipPrefs.edit().putString("avilsflipflip", currentDay)
                    .putString("avilsflip", adPrefs.getString("flipcoinlimit", "0")).apply();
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
