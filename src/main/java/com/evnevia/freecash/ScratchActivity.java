/*
 * Scratch-card screen with a daily allowance. onCreate checks the allowance stored in the "lday"
 * preferences, picks a prize of 1 to 50 coins and places it under a scratchable layer. When the
 * layer is revealed, the prepared dialog shows the prize. Confirming it adds the prize to "Coins"
 * in "Rewards", lowers the day's remaining count, and leaves through an ad. The exit depends on
 * the "mode" entry in "adsunit": "yodo" uses a loaded AdManager interstitial, whose onShown
 * callback finishes the activity. Every other case shows a StartApp ad and finishes at once.
 */
package com.evnevia.freecash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnevia.freecash.views.ScratchRelativeLayoutView;
import com.honeygain.honyapp.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import advert.AdManager;
import advert.error.MasError;
import advert.result.AdResult;

public class ScratchActivity extends AppCompatActivity   {

    Dialog revealDialog;
    private TextView revealCoinsView;
    /**
     * Chosen once per onCreate and credited only when the reveal dialog is confirmed.
     */
    int prize;
    /**
     * Holds the last play date under "lday" and the remaining count for that date under
     * "avilspinn".
     */
    SharedPreferences dayPrefs;
    private String today;
    private SharedPreferences adsPrefs;
    /**
     * Builds the non-cancelable reveal dialog once. Confirming it credits the prize and lowers the
     * count. For example, with Coins "200", a prize of 37 and avilspinn "5", the stored values
     * become "237" and "4".
     */
    public void showRevealDialog(){
        revealDialog = new Dialog(ScratchActivity.this);
        revealDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        revealDialog.setContentView(R.layout.redeem);
        revealDialog.setCancelable(false);
        int tint = 0xf0f8ff;
        revealDialog.getWindow().getDecorView().getBackground().setColorFilter(new LightingColorFilter(tint, tint));
        revealCoinsView = revealDialog.findViewById(R.id.coins);
        revealDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View v) {
                revealDialog.dismiss();
                SharedPreferences prefs = getSharedPreferences("Rewards", MODE_PRIVATE);
                int nextBalance = Integer.parseInt(prefs.getString("Coins", "0"));
                nextBalance += prize;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Coins", String.valueOf(nextBalance)).apply();
                // Parsed as a double and cast to long, so a stored value such as "5.0" still
                // decrements to "4".
                long remaining = (long) Double.parseDouble(dayPrefs.getString("avilspinn", "")) - 1;
                dayPrefs.edit().putString("avilspinn", String.valueOf(remaining)).apply();
                if (adsPrefs.getString("mode", "").equals("yodo")) {
                    if (AdManager.getInstance().isInterstitialLoaded()) {
                        AdManager.getInstance().showInterstitial(ScratchActivity.this);
                    } else {
                        StartAppAd.showAd(ScratchActivity.this);
                        finish();
                    }
                } else {
                    StartAppAd.showAd(ScratchActivity.this);
                    finish();
                }



            }
        });

    }

    /**
     * Shows the stored remaining-count string as it is.
     */
    private void updateRemainingText() {
        ((TextView) findViewById(R.id.remain)).setText(dayPrefs.getString("avilspinn", ""));
    }

    /**
     * The on-screen back control skips the ad logic that the system back button goes through.
     */
    public void backpress(View v) {
        super.onBackPressed();
        finish();
    }

    /**
     * In yodo mode with a loaded interstitial, this does not call finish; the interstitial's
     * onShown callback closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (adsPrefs.getString("mode", "").equals("yodo")) {
            if (AdManager.getInstance().isInterstitialLoaded()) {
                AdManager.getInstance().showInterstitial(ScratchActivity.this);
            } else {
                StartAppAd.showAd(ScratchActivity.this);
                finish();
            }
        } else {
            StartAppAd.showAd(ScratchActivity.this);
            finish();
        }
    }

    private ScratchActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsPrefs = getSharedPreferences("adsunit", MODE_PRIVATE);
        setContentView(R.layout.activity_scratch);
        dayPrefs = getSharedPreferences("lday", MODE_PRIVATE);
        ScratchRelativeLayoutView revealView = findViewById(R.id.scratch_card);
        revealView.setStrokeWidth(15);
        activity = this;
        // Needs adsPrefs and dayPrefs already assigned. It may show the limit dialog, but onCreate
        // still goes on to build the card behind it.
        checkDailyLimit();

        Random rand = new Random();
        // nextInt(50) returns 0 to 49, so the prize ranges from 1 to 50.
        prize = rand.nextInt(50) + 1;
        TextView scratchText = findViewById(R.id.scratchtext);
        scratchText.setText(Integer.toString(prize));
        revealView.setScratchView(R.layout.lyt_scratch);
        // The listener uses revealDialog and revealCoinsView, which showRevealDialog creates
        // below. It fires only when the user scratches, which happens after onCreate returns.
        revealView.setRevealListener(new ScratchRelativeLayoutView.RevealListener() {
            @Override
            public void onRevealed(ScratchRelativeLayoutView  scratchableLayout) {
                revealCoinsView.setText(String.valueOf(prize));
                revealDialog.show();
            }

            @Override
            public void onScratchPercentChanged(ScratchRelativeLayoutView  scratchableLayout, float percent) {
            }
        });
        showRevealDialog();
        // Finishing in onShown is how the yodo path leaves the screen, since that branch does not
        // call finish itself.
        AdManager.getInstance().setInterstitialListener(new AdManager.AdShowListener() {
            @Override
            public void onShown(AdResult adResult) {
                finish();
            }

            @Override
            public void onShowFailed(AdResult adResult, MasError adError) {

            }

            @Override
            public void onDismissed(AdResult adResult) {

            }
        });
        AdManager.getInstance().setBannerListener(new AdManager.AdLoadListener() {
            @Override
            public void onSuccess(AdResult adResult) {
            }

            @Override
            public void onFailure(AdResult adResult, MasError adError) {
            }

            @Override
            public void onClose(AdResult adResult) {

            }
        });
        scheduleInterstitial();
    }
    /**
     * Every 500 ms, checks whether an AdManager banner is loaded. It shows the banner once loaded
     * and otherwise reschedules itself until the activity finishes.
     */
    private void scheduleInterstitial() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().isBannerLoaded()) {
                    AdManager.getInstance().showBanner(ScratchActivity.this);
                } else if (!isFinishing()) {
                    scheduleInterstitial();
                }

            }
        };
        handler.postDelayed(runnable, 500);
    }



    /**
     * Compares the stored date with today's date formatted as yyyy-MM-dd in the US locale. On the
     * same day, a remaining count of zero or below shows a non-cancelable "Out Of Limits" dialog
     * whose OK leaves through the same ad logic. On a new day, the date is stored and the count is
     * reset to the "scratchlimit" entry of adsunit. For example, with a limit of "5", five
     * confirmed cards take the count to 0, and the next opening that day is blocked.
     */
    private void checkDailyLimit() {
         dayPrefs = getSharedPreferences("lday", MODE_PRIVATE);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        today = dateFormat.format(calendar.getTime());
        if (dayPrefs.getString("lday", "").equals(today)) {
            double available = Double.parseDouble(dayPrefs.getString("avilspinn", ""));
            if (available < 0) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ScratchActivity.this);
                dialogBuilder.setIcon(R.drawable.icon);
                dialogBuilder.setTitle("Out Of Limits");
                dialogBuilder.setMessage("\n\n             You have completed today task \n\n please wait And Check Tomorrow  ");
                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (adsPrefs.getString("mode", "").equals("yodo")) {
                            if (AdManager.getInstance().isInterstitialLoaded()) {
                                AdManager.getInstance().showInterstitial(ScratchActivity.this);
                            } else {
                                StartAppAd.showAd(ScratchActivity.this);
                                finish();
                            }
                        } else {
                            StartAppAd.showAd(ScratchActivity.this);
                            finish();
                        }
                    }
                });
                dialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.show();
            }

            // Same dialog as the negative case. At most one of the two branches can run, because
            // the count is a single value.
            if (available == 0) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ScratchActivity.this);
                dialogBuilder.setIcon(R.drawable.icon);
                dialogBuilder.setTitle("Out Of Limits");
                dialogBuilder.setMessage("\n\n             You have completed today task \n\n please wait And Check Tomorrow  ");
                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (adsPrefs.getString("mode", "").equals("yodo")) {
                            if (AdManager.getInstance().isInterstitialLoaded()) {
                                AdManager.getInstance().showInterstitial(ScratchActivity.this);
                            } else {
                                StartAppAd.showAd(ScratchActivity.this);
                                finish();
                            }
                        } else {
                            StartAppAd.showAd(ScratchActivity.this);
                            finish();
                        }
                    }
                });
                dialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.show();
            }

        } else {
            // Two separate editors each apply their own single change. The date and the reset
            // count are written independently.
            dayPrefs.edit().putString("lday", today).apply();
            dayPrefs.edit().putString("avilspinn", adsPrefs.getString("scratchlimit", "")).apply();
        }
        // Runs in both branches, so the remaining count is shown whether it was just reset or
        // carried over.
        updateRemainingText();
    }
}
