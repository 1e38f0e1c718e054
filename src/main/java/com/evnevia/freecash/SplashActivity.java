/*
 * Shows a splash screen that loads remote settings and an ad SDK, then hands over to NewwActivity.
 * onCreate initializes StartApp and Firebase, starts AdManager loading and attaches a child
 * listener to "DailyCash". Each added child's values are copied into the "adsunit" preferences,
 * and its "ytmode" and "ytmodeask" flags choose between a subscribe dialog and an interstitial.
 * Several callbacks race to open NewwActivity: the AdManager callbacks, the settings listener, the
 * dialog buttons and onPostResume. The shared subscribed flag lets onPostResume move on when the
 * user comes back, and onDestroy detaches the listener.
 */
package com.evnevia.freecash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.honeygain.honyapp.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import advert.AdManager;
import advert.error.MasError;
import advert.result.AdResult;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity   {

    /**
     * Handle to the "adsunit" preferences file; rstore reads its ad unit ids from the same file.
     */
    private SharedPreferences prefs;




    /**
     * Created when the activity is constructed, which is before the FirebaseApp.initializeApp call
     * in onCreate.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference dataRef = database.getReference("DailyCash");
    /**
     * Kept in a field so onDestroy can detach the same listener instance it attached.
     */
    ChildEventListener childListener;





    /**
     * Boxed flag read by onPostResume; set to true by each added settings child and by a tap on a
     * subscribe button.
     */
    Boolean subscribed =  false;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);





        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);




        // Opened here and again in onChildAdded; both calls name the same file.
        prefs = getSharedPreferences("adsunit", Activity.MODE_PRIVATE);


        FirebaseApp.initializeApp(this);














                // Once the ad SDK is ready, continue to the main screen after an ad is shown; on failure continue at once.
                final AdManager am = AdManager.getInstance();
                // Loading runs asynchronously; onReady and onFailed are the two outcomes of this
                // call.
                am.load(SplashActivity.this, "YOUR_AD_APP_KEY", new AdManager.AdCallback() {
                    @Override
                    public void onReady() {
                        // Only onShown navigates; onShowFailed and onDismissed leave the screen as
                        // it is. The interstitial itself is shown later by onChildAdded when
                        // "mode" is "yodo".
                        am.setInterstitialListener(new AdManager.AdShowListener() {
                            @Override
                            public void onShown(AdResult adResult) {

                                // The listener stays with AdManager: ads shown later by other
                                // screens must not open the main screen again.
                                if (isFinishing()) {
                                    return;
                                }
                                // The main screen opens as soon as the ad is shown, not when it is
                                // dismissed.
                                Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                startActivity(mst);
                                finish();

                            }

                            @Override
                            public void onShowFailed(AdResult adResult, MasError adError) {

                            }

                            @Override
                            public void onDismissed(AdResult adResult) {


                            }
                        });

                    }

                    @Override
                    public void onFailed(MasError adError) {

                        // The settings may have moved the splash on already.
                        if (isFinishing()) {
                            return;
                        }
                        Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                        startActivity(mst);
                        finish();
                    }
                });





















        // Starts right after am.load, so the settings read and the ad SDK load run side by side
        // and either may finish first; if settings arrive before onReady,
        // am.isInterstitialLoaded() alone decides the ad path.
        loadSettings();











    }






    /**
     * Runs after every resume, including the return from the link opened by a subscribe button.
     * Because onChildAdded sets subscribed as soon as settings arrive, any resume after that
     * point, e.g. coming back while the dialog is still up, hands over to NewwActivity.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();



        if(subscribed.equals(true)){

            Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
            startActivity(mst);
            finish();
        }
    }










    /**
     * Attaches the settings listener to "DailyCash"; the decisions happen in onChildAdded when a
     * child arrives, or in onCancelled when the read is refused.
     */
    private void loadSettings() {
        childListener = new ChildEventListener() {


















            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, final String previousChildKey) {
                // Set before the settings are copied, so from here on any resume moves the splash
                // on, whichever branch below runs.
                subscribed = true;

                // The anonymous subclass keeps the generic type at runtime so Firebase can convert
                // the child into HashMap<String, Object>.
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {

                };

                final HashMap<String, Object> data = dataSnapshot.getValue(_ind);
                prefs = getSharedPreferences("adsunit", Activity.MODE_PRIVATE);
                // Each value is stored as its toString text, so a numeric cardlimit of 5 is saved
                // as "5". Every line opens its own editor and applies separately. The child's
                // "channel" value is stored under the key "clink".
                prefs.edit().putString("clink",data.get("channel").toString()).apply();
                prefs.edit().putString("how",data.get("how").toString()).apply();
                prefs.edit().putString("contact",data.get("contact").toString()).apply();
                prefs.edit().putString("cardlimit",data.get("cardlimit").toString()).apply();
                prefs.edit().putString("scratchlimit",data.get("scratchlimit").toString()).apply();
                prefs.edit().putString("spinlimit",data.get("spinlimit").toString()).apply();
                prefs.edit().putString("dicelimit",data.get("dicelimit").toString()).apply();
                prefs.edit().putString("flipcoinlimit",data.get("flipcoinlimit").toString()).apply();
                prefs.edit().putString("mode",data.get("mode").toString()).apply();
                prefs.edit().putString("ytlink",data.get("ytlink").toString()).apply();

                // A splash that has already moved on, e.g. after the ad SDK failed, keeps the
                // settings but shows and opens nothing more.
                if (isFinishing()) {
                    return;
                }



                // Only the exact text "on" turns on the subscribe flow; any other value goes
                // straight to the ad choice in the last branch.
                if(data.get("ytmode").toString().equals("on")){

                    // With "ytmodeask" set to "on" the dialog appears on every launch; otherwise
                    // it appears only until "ytuser" has been set to "done" by a subscribe tap.
                    if(data.get("ytmodeask").toString().equals("on")){


                        // The dialog's title, button label and description come from the child's
                        // "tittle", "subscribebuttontittle" and "notificationDes" values.
                        final Dialog dialog = new Dialog(SplashActivity.this);
                        dialog.setContentView(R.layout.sublayout);

                        Button cancel = dialog.findViewById(R.id.cancel);
                        Button subscribe = dialog.findViewById(R.id.subscribe1);
                        TextView descriptionText = dialog.findViewById(R.id.web);
                        TextView titleText = dialog.findViewById(R.id.hiiii);
                        titleText.setText(data.get("tittle").toString());

                        subscribe.setText(data.get("subscribebuttontittle").toString());
                        descriptionText.setText(data.get("notificationDes").toString());

                        // With "cancel" set to "off", the back key and outside touches no longer
                        // dismiss the dialog and the cancel button is hidden, leaving only the
                        // subscribe button; after it opens the link, returning to the app resumes
                        // the splash and onPostResume moves on.
                        if(data.get("cancel").toString().equals("off")){
                            dialog.setCancelable(false);

                            cancel.setVisibility(View.GONE);
                        }


                        subscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {



                                // The dialog stays open while the link opens. "ytuser" is recorded
                                // as "done" so later launches with "ytmodeask" off skip the
                                // dialog, and subscribed lets onPostResume move on at the return.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(data.get("ytlink").toString()));
                                prefs.edit().putString("ytuser","done").apply();

                                subscribed = true;
                               startActivity(i);
                            }
                        });



                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Dismissed without its listener, which would open the main screen
                                // a second time.
                                dialog.setOnDismissListener(null);
                                dialog.dismiss();
                                Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                startActivity(mst);
                                finish();



                            }
                        });

                        // Covers dismissal by back key or outside touch when the dialog is
                        // cancelable; the cancel button clears this listener first.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                startActivity(mst);
                                finish();

                            }
                        });


                        dialog.show();










                    }else {

                        // The default "no" applies until a subscribe tap has stored "done".
                        if(prefs.getString("ytuser","no").equals("done")){

                            // "mode" was written just above from the child's data. "yodo" selects
                            // the AdManager path; any other value, including empty, uses StartApp.
                            if(prefs.getString("mode","").equals("yodo")){
                                AdManager am = AdManager.getInstance();
                                // When am.isInterstitialLoaded() returns false, the main screen
                                // opens at once. When it returns true, am.showInterstitial(this)
                                // runs and this method does not navigate.
                                if (am.isInterstitialLoaded()) {
                                    am.showInterstitial(SplashActivity.this);


                                } else {

                                    Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                    startActivity(mst);
                                    finish();

                                }

                            }else {
                                // NewwActivity is started right after the StartApp ad is
                                // requested, without waiting for the ad to close.
                                StartAppAd.showAd(SplashActivity.this);
                                Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                startActivity(mst);
                                finish();

                            }



                        }else{

                            // Same dialog as in the "ytmodeask" branch, shown here because no
                            // subscribe tap has been recorded yet.
                            final Dialog dialog = new Dialog(SplashActivity.this);
                            dialog.setContentView(R.layout.sublayout);

                            Button cancel = dialog.findViewById(R.id.cancel);
                            Button subscribe = dialog.findViewById(R.id.subscribe1);
                            TextView descriptionText = dialog.findViewById(R.id.web);
                            TextView titleText = dialog.findViewById(R.id.hiiii);
                            titleText.setText(data.get("tittle").toString());
                            subscribe.setText(data.get("subscribebuttontittle").toString());
                            descriptionText.setText(data.get("notificationDes").toString());

                            if(data.get("cancel").toString().equals("off")){
                                dialog.setCancelable(false);
                                cancel.setVisibility(View.GONE);
                            }


                            subscribe.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(data.get("ytlink").toString()));
                                    prefs.edit().putString("ytuser","done").apply();
                                    subscribed = true;
                                    startActivity(i);
                                }
                            });


                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.setOnDismissListener(null);
                                    dialog.dismiss();
                                    Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                    startActivity(mst);
                                    finish();
                                }
                            });

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {


                                    Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                                    startActivity(mst);
                                    finish();

                                }
                            });

                            dialog.show();



                        }






                    }


                }else {

                    // "ytmode" is not "on": the same ad choice as the subscribed case above, with
                    // no dialog.
                    if(prefs.getString("mode","").equals("yodo")){
                        AdManager am = AdManager.getInstance();
                        if (am.isInterstitialLoaded()) {
                            am.showInterstitial(SplashActivity.this);


                        } else {

                            Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                            startActivity(mst);
                            finish();

                        }

                    }else {

                        StartAppAd.showAd(SplashActivity.this);
                        Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                        startActivity(mst);
                        finish();

                    }



                }

            }





            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
            }


            @Override
            public void onCancelled(DatabaseError error) {
                // Without the settings nothing else moves the splash on.
                if (!isFinishing()) {
                    Intent mst = new Intent(getApplicationContext(),NewwActivity.class);
                    startActivity(mst);
                    finish();
                }
            }
        };

        // The listener stays attached to "DailyCash" until the splash is destroyed. A second
        // added child before then copies the settings again, and runs the rest of the flow only
        // while the splash has not moved on.
        dataRef.addChildEventListener(childListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so later "DailyCash" events no longer reach this activity.
        dataRef.removeEventListener(childListener);
    }


























}
