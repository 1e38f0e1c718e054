/*
 * Home screen of a coin-reward app. onCreate loads the coin balance from the "Rewards" preferences
 * into a text view, builds the exit dialog once, and starts two polling loops on the main thread
 * that check connectivity every second. Each button handler wired from the layout either opens a
 * game activity and then shows a StartApp interstitial, or opens a URL read from the "adsunit"
 * preferences. onPostResume re-reads the balance so coins earned in child activities appear on
 * return. Back presses only show the dialog that showExitDialog stored, so that method must run in
 * onCreate.
 */
package com.evnevia.freecash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.honeygain.honyapp.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class NewwActivity extends AppCompatActivity {
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public SharedPreferences rewardsPrefs;
    private  String coins;
    private  TextView coinsView;
    Dialog exitDialog;
    /**
     * Builds the dialog without showing it. Cancel only dismisses it, while Yes dismisses it,
     * shows StartApp's back-press ad and finishes. It also appends a Facebook banner whose
     * placement ID is the "bad" entry in adsPrefs, so adsPrefs must already be assigned when this
     * runs.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(NewwActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_go_back);
        exitDialog.findViewById(R.id.bt_cancel).setOnClickListener(view -> exitDialog.dismiss());
        exitDialog.findViewById(R.id.bt_yes).setOnClickListener(view -> {
            exitDialog.dismiss();
            StartAppAd.onBackPressed(NewwActivity.this);
            finish();
        });
        AdView bannerView = new AdView(NewwActivity.this, adsPrefs.getString("bad", ""), AdSize.BANNER_320_50);
        ((LinearLayout) exitDialog.findViewById(R.id.native_ad_container)).addView(bannerView);
       bannerView.loadAd();
    }
    /**
     * Holds ad placement IDs and link settings under "adsunit"; assigned in onCreate before
     * anything reads it.
     */
    private SharedPreferences adsPrefs;

    /**
     * Each game launcher starts its activity first and then requests a StartApp interstitial on
     * top of it.
     */
    public void cardgame(View view) {
        startActivity(new Intent(getApplicationContext(), CardingGameActivity.class));
        StartAppAd.showAd(NewwActivity.this);
    }

    /**
     * The target link is the "contact" entry of the adsunit preferences, opened with a VIEW
     * intent.
     */
    public void contact(View view) {
        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
        contactIntent.setData(Uri.parse(adsPrefs.getString("contact", "")));
        startActivity(contactIntent);
    }

    public void continueopen(View view) {
        startActivity(new Intent(getApplicationContext(), rstore.class));
        StartAppAd.showAd(NewwActivity.this);
    }

    public void dailyCheck(View view) {
        startActivity(new Intent(getApplicationContext(), DailyCheckins.class));
        StartAppAd.showAd(NewwActivity.this);
    }

    public void dicegame(View view) {
        startActivity(new Intent(getApplicationContext(), DiceGameActivity.class));
        StartAppAd.showAd(NewwActivity.this);
    }

    public void flipcoin(View view) {
        startActivity(new Intent(getApplicationContext(), FlipCoin.class));
        StartAppAd.showAd(NewwActivity.this);
    }

    /**
     * Same pattern as contact, but using the "how" entry.
     */
    public void help(View view) {
        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
        contactIntent.setData(Uri.parse(adsPrefs.getString("how", "")));
        startActivity(contactIntent);
    }

    public void luckyWheel(View view) {
        startActivity(new Intent(getApplicationContext(), LuckyWheel.class));
        StartAppAd.showAd(NewwActivity.this);
    }

    /**
     * Leaving happens only through the dialog's Yes button. This throws if showExitDialog has not
     * yet assigned exitDialog.
     */
    @Override
    public void onBackPressed() {
        exitDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neww);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        FirebaseApp.initializeApp(NewwActivity.this);
        coinsView = findViewById(R.id.textViewCoins);
        // Must be assigned before showExitDialog, which reads the "bad" entry from it.
        adsPrefs=getSharedPreferences("adsunit", MODE_PRIVATE);
        final Handler handler = new Handler();
        // Every second this reads the active network. With none, it switches to NoInternetActivity
        // without animation and finishes this screen. The wifi and mobile branches are empty, so a
        // connected network only leads to the next poll.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm =(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // if no network is available networkInfo will be null, otherwise check if we are connected
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        ;
                  else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        ;
                } else {
                    Intent intent = new Intent(NewwActivity.this, NoInternetActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
                // Re-posting stops once the activity is finishing, which also ends the loop right
                // after the no-internet redirect.
                if (!isFinishing()) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
        // At startup, toggles the soft keyboard only if an input is currently accepting text.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        }
        // This second loop checks the mobile and wifi entries separately. It stops at the first
        // poll where either one is connected and otherwise repeats every second until the activity
        // finishes. Its connected branches are empty, so ending the loop is its only effect.
        Handler connectionHandler = new Handler();
        connectionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                // A device without mobile data or wifi has no info for that type.
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                    ;
                } else if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                   ;
                } else if (!isFinishing()) {
                    // keep polling until mobile data or wifi is connected
                    connectionHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);


        // Coins are stored as a string shared with the other activities; "0" is shown when nothing
        // has been written yet.
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        coins = rewardsPrefs.getString("Coins", "0");
        coinsView = findViewById(R.id.textViewCoins);
        coinsView.setText(coins);
        // Called last so that adsPrefs is ready, and before any back press can reach exitDialog.
        showExitDialog();

    }




    /**
     * Runs each time the screen returns to the foreground, for example after a game activity has
     * written a new balance, so the text view shows the current value.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);

        coins = rewardsPrefs.getString("Coins", "0");
        coinsView = findViewById(R.id.textViewCoins);
        coinsView.setText(coins);
    }

    public void scratchearn(View view) {
        startActivity(new Intent(getApplicationContext(), ScratchActivity.class));
        StartAppAd.showAd(NewwActivity.this);

    }

    public void ssubscribe(View view) {
        Intent ssubIntent = new Intent(Intent.ACTION_VIEW);
        ssubIntent.setData(Uri.parse(adsPrefs.getString("clink", "")));
        startActivity(ssubIntent);
    }

    /**
     * Despite the method name, this opens a fixed Play Store listing.
     */
    public void startVideo(View view) {
        Intent ssubIntent = new Intent(Intent.ACTION_VIEW);
        ssubIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.rewardsapp"));
        startActivity(ssubIntent);
    }
}
