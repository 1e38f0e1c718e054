/*
 * Runs a dice roll with a daily limit: each roll adds the rolled face value to a stored coin
 * balance, then sends the player to an ad. onCreate loads the preferences and resets the roll
 * allowance when the stored date differs from today. It then sets up the play button and the
 * result dialog and starts two polling loops. One loop leaves for the no-network screen, and the
 * other shows a banner once one is loaded. A roll takes one from the roll count, shakes the dice
 * for 1304 ms, shows a random face, and 700 ms later credits the coins and opens the dialog, whose
 * button leads to an interstitial.
 */
package com.evnevia.freecash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.honeygain.honyapp.R;
import com.startapp.sdk.adsbase.StartAppAd;

import advert.AdManager;
import advert.error.MasError;
import advert.result.AdResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class DiceGameActivity extends AppCompatActivity {

    /**
     * Holds the remaining roll count under avilsdice and the last reset date under avilsdicedice.
     * It is only assigned in resetDailySpinsIfNewDay, so that method must run before anything
     * reads it.
     */
    SharedPreferences spinPrefs;
    ImageView diceImage;
    /**
     * Today's date as yyyy-MM-dd, compared against the stored reset date.
     */
    private String currentDay;
    /**
     * The "Rewards" file, where the coin balance is stored as a string under Coins.
     */
    private SharedPreferences rewardsPrefs;
    /**
     * Assigned in setupRedeemDialog; it shows the amount won by the latest roll.
     */
    private TextView coinsText;
    MediaPlayer rollSound;
    Dialog redeemDialog;
    /**
     * The "adsunit" file, which supplies the daily limit (dicelimit) and the ad mode (mode).
     */
    SharedPreferences adPrefs;
    /**
     * Index 0 to 5 maps to faces 1 to 6, so a rolled index plus one is the face value.
     */
    int[] diceFaces = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};

    /**
     * Shows the stored string as it is; an absent key shows an empty label.
     */
    private void updateRemainingSpins() {
        ((TextView) findViewById(R.id.remain)).setText(spinPrefs.getString("avilsdice", ""));
    }

    private void setupPlayButton() {
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A count below zero and a count of exactly zero each show a message and change
                // nothing; only a positive count reaches the roll branch.
                if (Double.parseDouble(spinPrefs.getString("avilsdice", "0")) < 0) {
                    AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(DiceGameActivity.this);

                    alertDialogBuilder.setIcon(R.drawable.icon);
                    alertDialogBuilder.setTitle("Out Of Limits");
                    alertDialogBuilder.setMessage("\n\n             You have completed today task \n\n please wait And Check Tomorrow  ");

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    alertDialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    // Creating AlertDialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // Showing the AlertDialog
                    alertDialog.show();

                } else if (Double.parseDouble(spinPrefs.getString("avilsdice", "")) == 0) {

                    AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(DiceGameActivity.this);

                    alertDialogBuilder.setIcon(R.drawable.icon);
                    alertDialogBuilder.setTitle("Out Of Limits");
                    alertDialogBuilder.setMessage("\n\n             You have not any spins    \n\n please wait And Check Tomorrow  ");

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    alertDialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    // Creating AlertDialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // Showing the AlertDialog
                    alertDialog.show();


                } else {

                    // Truncates the stored number to a whole value and subtracts one, so "3" is
                    // written back as "2". The roll is spent before the animation starts, so
                    // closing the screen mid-roll still uses it up.
                    spinPrefs.edit()
                            .putString("avilsdice", String.valueOf((long) (Double.parseDouble(spinPrefs.getString("avilsdice", ""))) - 1))
                            .apply();

                    rollSound.start();
                    //setting roll gif

                    diceImage.setImageResource(R.drawable.rotate);
                    //shake the dice image for 1.3 seconds
                    YoYo.with(Techniques.Shake).duration(1304).repeat(0).playOn(findViewById(R.id.result));
                    // The face is picked after the 1304 ms shake, and the nested 700 ms delay then
                    // pays out, so the reward lands about 2 seconds after the tap.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //create a random object
                            Random rand = new Random();
                            //get a random number between 0 and 5
                            //set the dice image to the random face
                            int faceIndex = rand.nextInt(6);
                            // nextInt(6) yields 0 to 5, which is always a valid index into
                            // diceFaces.
                            diceImage.setImageResource(diceFaces[faceIndex]);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Reads the balance at payout time. For example, a stored "10"
                                    // with faceIndex 4 gives a reward of 5 and writes "15".
                                    // Integer.parseInt requires the balance to be a whole-number
                                    // string.
                                    int current_coins =
                                            Integer.parseInt(rewardsPrefs.getString("Coins", "0"));
                                    // reward is the rolled face value, between 1 and 6
                                    int reward = (faceIndex + 1);
                                    SharedPreferences.Editor rewardsPrefsEditor = rewardsPrefs.edit();
                                    rewardsPrefsEditor.putString("Coins",
                                            String.valueOf(current_coins + reward));
                                    rewardsPrefsEditor.apply();
                                    // The dialog shows only this roll's reward, not the new total.
                                    coinsText.setText(String.valueOf(faceIndex + 1));
                                    // A screen closed during the roll keeps the coins but shows
                                    // no dialog.
                                    if (!isFinishing()) {
                                        redeemDialog.show();
                                    }
                                }
                            }, 700);
                        }
                    }, 1304);


                    // Runs right after the tap rather than after the roll. apply has already
                    // updated the in-memory preferences, so the label shows the reduced count.
                    updateRemainingSpins();
                }


            }
        });
    }

    /**
     * Has the public void name(View) shape that a layout onClick attribute can bind to; it closes
     * the screen.
     */
    public void backpress(View view) {
        finish();
    }

    /**
     * Also called directly from the dialog's yes button before any ad is shown.
     */
    public void dismissRedeemDialog(View view) {
        redeemDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate.
        rollSound.release();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dice_game);

        rollSound = MediaPlayer.create(getApplicationContext(), R.raw.dice_roll);
        diceImage = findViewById(R.id.result);
        // Must be assigned before resetDailySpinsIfNewDay runs, because that method reads
        // dicelimit from adPrefs.
        adPrefs =  getSharedPreferences("adsunit", Context.MODE_PRIVATE);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        resetDailySpinsIfNewDay();
        updateRemainingSpins();
        setupPlayButton();
        // Builds redeemDialog and coinsText, which the delayed payout of a roll uses.
        setupRedeemDialog();
        checkNetworkConnection();

        // The screen closes only when the interstitial is actually shown; a failed show or a
        // dismissal leaves it open.
        AdManager.getInstance().setInterstitialListener(new AdManager.AdShowListener() {
            @Override
            public void onShown(AdResult adResult) {
                finish();
            }

            @Override
            public void onShowFailed(AdResult adResult, MasError masError) {

            }

            @Override
            public void onDismissed(AdResult adResult) {

            }
        });

        // The banner callbacks take no action.
        AdManager.getInstance().setBannerListener(new AdManager.AdLoadListener()
        {
            @Override
            public void onSuccess(AdResult adResult)
            {

            }

            @Override
            public void onFailure(AdResult adResult, MasError masError) {

            }
            @Override
            public void onClose(AdResult adResult)
            {

            }
        });
        // Starts the 500 ms banner polling loop.
        showAdWhenReady();
    }

    /**
     * Polls every 500 ms until isBannerLoaded is true, then calls AdManager's showBanner once and
     * stops polling; it also stops once the screen is finishing.
     */
    private void showAdWhenReady() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().isBannerLoaded()) {
                    AdManager.getInstance().showBanner(DiceGameActivity.this);
                } else if (!isFinishing()) {
                    // Banner is not loaded yet, check again after a delay
                    showAdWhenReady();
                }
            }
        }, 500);
    }

    /**
     * Checks for an active network one second after setup and then every second after that. With
     * no network it opens NoInternetActivity and closes this screen.
     */
    private void checkNetworkConnection() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if the device is connected to a network
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null result means no network is active, which is the only case that acts.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // The Wi-Fi and mobile branches do nothing; any active network simply lets the
                // loop continue.
                if (networkInfo != null) {
                    // Network connection is available
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // Connected to Wi-Fi network
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Connected to cellular network (e.g. 2G, 3G, 4G, 5G, LTE)
                    }

                } else {
                    // Network connection is not available
                    // Show the "No Internet" screen
                    Intent intent = new Intent(DiceGameActivity.this, NoInternetActivity.class);
                    // Opens the no-network screen without a transition animation.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // After finish, isFinishing is true, so the re-post below is skipped and the
                    // loop ends.
                    DiceGameActivity.this.finish();

                }

                // Re-posts the same runnable, so the check keeps repeating until the screen is
                // finishing.
                if (!isFinishing()) {
                    handler.postDelayed(this, 1000);
                }

            }

        }, 1000);

        // Runs once at setup: toggles the soft keyboard if an input method is currently accepting
        // text.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    0);
        }

    }//end function check internet connected
     /**
      * Sets spinPrefs and currentDay, then restores the daily roll allowance when the stored date
      * differs from today.
      */
     private void resetDailySpinsIfNewDay() {
        spinPrefs = getSharedPreferences("avilsdicedice", Context.MODE_PRIVATE);
        // Locale.US keeps the date digits and format stable whatever the device language is.
        currentDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        // The stored marker is the date, so the allowance is reset once on each new calendar day.
        if (!spinPrefs.getString("avilsdicedice", "").equals(currentDay)) {
            spinPrefs.edit().putString("avilsdicedice", currentDay).apply();
            // Copies the configured limit as a string; if dicelimit is absent, the count becomes
            // the empty string.
            spinPrefs.edit().putString("avilsdice", adPrefs.getString("dicelimit", "")).apply();
            // Refreshes the label at once; onCreate refreshes it again afterwards.
            updateRemainingSpins();
        }
    }
    /**
     * Builds the result dialog once; every roll reuses it, updating only coinsText.
     */
    public void setupRedeemDialog() {
        redeemDialog = new Dialog(this);
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.setContentView(R.layout.redeem);
        // Back presses and outside touches cannot close it, so the yes button is the only way out.
        redeemDialog.setCancelable(false);
        redeemDialog.getWindow().getDecorView().getBackground().setColorFilter(new LightingColorFilter(0xf0f8ff, 0xf0f8ff)); // Very slightly blue
        // The dialog's own views are looked up on the dialog, not on the activity layout.
        coinsText = redeemDialog.findViewById(R.id.coins);
        TextView btYes = redeemDialog.findViewById(R.id.bt_yes);
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismissRedeemDialog(it);
                // Only the mode "yodo" uses the AdManager interstitial; any other value, including
                // an absent key, goes straight to StartAppAd.
                if(adPrefs .getString("mode","").equals("yodo")){
                    // If the interstitial is loaded, the screen closes through the listener's
                    // onShown rather than here.
                    if (AdManager.getInstance().isInterstitialLoaded()) {
                        AdManager.getInstance().showInterstitial(DiceGameActivity.this);
                    } else {
                        // Ad is not loaded, fall back to a StartApp ad
                        StartAppAd.showAd(DiceGameActivity.this);
                        // Closes the screen right after starting the fallback ad.
                        finish();
                    }
                }else {
                    // Show the interstitial ad
                    StartAppAd.showAd(DiceGameActivity.this);
                    // Closes the screen right after starting the ad, as in the fallback branch.
                    finish();
                }
            }
        });
    }
}
