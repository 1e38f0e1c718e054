package com.evnevia.freecash;

import android.widget.TextView;

import com.honeygain.honyapp.R;

import java.util.Random;

/**
 * Coin screen with a daily flip allowance copied from "flipcoinlimit"; each flip shows heads or
 * tails and adds a random reward, 1 to 5, to the coins.
 */
public class FlipCoin extends DailyGameActivity {

    public FlipCoin() {
        super(R.layout.activity_flip_coin, "flip", "flipcoinlimit", "flips");
    }

    @Override
    int play(TextView result) {
        Random rand = new Random();
        result.setText(rand.nextBoolean() ? "Heads" : "Tails");
        // The face and the reward are drawn separately, so the reward of 1 to 5 does not depend on
        // heads or tails.
        return rand.nextInt(5) + 1;
    }
}
