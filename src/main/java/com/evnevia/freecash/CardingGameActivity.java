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
 * Card screen with a daily pick allowance copied from "cardlimit"; each pick adds the card's value,
 * 1 to 10, to the "Coins" balance kept as a string in the "Rewards" preferences.
 */
public class CardingGameActivity extends AppCompatActivity {

    SharedPreferences cardPrefs;
    private SharedPreferences rewardsPrefs;
    private TextView coinsText;
    Dialog redeemDialog;
    SharedPreferences adPrefs;

    private void updateRemainingCards() {
        ((TextView) findViewById(R.id.remain)).setText(cardPrefs.getString("avilscard", ""));
    }

    private void setupPlayButton() {
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long remaining = (long) Double.parseDouble(cardPrefs.getString("avilscard", "0"));
                if (remaining <= 0) {
                    new AlertDialog.Builder(CardingGameActivity.this)
                            .setIcon(R.drawable.icon)
                            .setTitle("Out Of Limits")
                            .setMessage("\n\n             You have not any cards    \n\n please wait And Check Tomorrow  ")
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
                cardPrefs.edit().putString("avilscard", String.valueOf(remaining - 1)).apply();
                int card = new Random().nextInt(10) + 1;
                ((TextView) findViewById(R.id.result)).setText(String.valueOf(card));
                int current_coins = Integer.parseInt(rewardsPrefs.getString("Coins", "0"));
                rewardsPrefs.edit().putString("Coins", String.valueOf(current_coins + card)).apply();
                coinsText.setText(String.valueOf(card));
                redeemDialog.show();
                updateRemainingCards();
            }
        });
    }

    public void backpress(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carding_game);
        adPrefs = getSharedPreferences("adsunit", Context.MODE_PRIVATE);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        resetDailyCardsIfNewDay();
        updateRemainingCards();
        setupPlayButton();
        setupRedeemDialog();
    }

    private void resetDailyCardsIfNewDay() {
        cardPrefs = getSharedPreferences("avilscardcard", Context.MODE_PRIVATE);
        String currentDay = new SimpleDateFormat("EEEE", Locale.US).format(Calendar.getInstance().getTime());
        if (!cardPrefs.getString("avilscardcard", "").equals(currentDay)) {
            cardPrefs.edit().putString("avilscardcard", currentDay)
                    .putString("avilscard", adPrefs.getString("cardlimit", "0")).apply();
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
