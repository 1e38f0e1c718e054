package com.evnevia.freecash;

import android.widget.TextView;

import com.honeygain.honyapp.R;

import java.util.Random;

/**
 * Card screen with a daily pick allowance copied from "cardlimit"; each pick shows a card and adds
 * its value, 1 to 10, to the coins.
 */
public class CardingGameActivity extends DailyGameActivity {

    public CardingGameActivity() {
        super(R.layout.activity_carding_game, "card", "cardlimit", "cards");
    }

    @Override
    int play(TextView result) {
        // nextInt(10) gives 0 to 9, so the card is 1 to 10 and never zero.
        int card = new Random().nextInt(10) + 1;
        result.setText(String.valueOf(card));
        return card;
    }
}
