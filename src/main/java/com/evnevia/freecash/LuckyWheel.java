package com.evnevia.freecash;

import android.widget.TextView;

import com.honeygain.honyapp.R;

import java.util.Random;

/**
 * Wheel screen with a daily spin allowance copied from "spinlimit"; each spin stops on one of the
 * wheel's segments and adds its value to the coins.
 */
public class LuckyWheel extends DailyGameActivity {
    int[] wheelSegments = {1, 2, 5, 10, 15, 20};

    public LuckyWheel() {
        super(R.layout.activity_lucky_wheel, "spin", "spinlimit", "spins");
    }

    @Override
    int play(TextView result) {
        // Each of the six segments is equally likely. The mean reward is 53 / 6, just under 9.
        int reward = wheelSegments[new Random().nextInt(wheelSegments.length)];
        result.setText(String.valueOf(reward));
        return reward;
    }
}
