/*
 * Redemption form. It takes the payout type, limits, hint, notice and address from intent extras,
 * shows the stored coin balance, and checks an entered amount against the minimum, the maximum and
 * the balance. A valid request is pushed as a new child under "Redeem" in Firebase Realtime
 * Database with status "pending". The amount is then deducted from the local balance, and a dialog
 * whose button finishes the activity is shown. onCreate assigns dbReference before setupViews
 * attaches the child listener, and onDestroy detaches that listener.
 */
package com.evnevia.freecash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.honeygain.honyapp.R;

import java.util.HashMap;

public class Redeem extends AppCompatActivity {

    public void backpress(View v) {
        super.onBackPressed();
    }

    /**
     * The "Coins" string in "Rewards" is the same balance that the game activities credit.
     */
    public SharedPreferences rewardsPrefs;
    private  String coins;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes directly with finish instead of going through the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private EditText linkInput;

    private TextView descriptionView;

    private TextView maximumView;

    private EditText quantityInput;

    private Button submitButton;

    private AlertDialog.Builder dialogBuilder;
    /**
     * Holds one request at a time. It is replaced with a fresh map on each submission and cleared
     * after the push.
     */
    private HashMap<String, Object> pendingRequest = new HashMap<>();

    private TextView minimumView;

    private DatabaseReference dbReference;

    /**
     * Kept so that onDestroy can detach the same listener it attached.
     */
    private com.google.firebase.database.ChildEventListener requestsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aredeem);
        FirebaseApp.initializeApp(Redeem.this);
        rewardsPrefs = getSharedPreferences("Rewards", MODE_PRIVATE);
        coins = rewardsPrefs.getString("Coins", "0");
        TextView balance = findViewById(R.id.balance);
        balance.setText(coins);


        // Must be set before setupViews, which registers requestsListener on this reference.
        dbReference = FirebaseDatabase.getInstance().getReference().child("Redeem");
        setupViews(savedInstanceState);
        populateDetails();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbReference.removeEventListener(requestsListener);
    }

    /**
     * Reuses the builder created in setupViews and shows the "notice" extra as the message. "Got
     * It" finishes the activity, so each accepted submission ends the screen.
     */
    private void showCongratsDialog() {
        dialogBuilder.setTitle("Congragulations");
        String message = getIntent().getStringExtra("notice");
        dialogBuilder.setMessage(message);
        dialogBuilder.setIcon(R.drawable.icon);

        dialogBuilder.setNegativeButton("Got It", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int opt) {
                finish();

            }
        });
        dialogBuilder.create();
        dialogBuilder.show();
    }


    private void setupViews( Bundle savedInstanceState) {
        descriptionView = findViewById(R.id.des);
        linkInput = findViewById(R.id.link);
        quantityInput = findViewById(R.id.quentity);
        minimumView = findViewById(R.id.minimum);
        maximumView = findViewById(R.id.maximum);
        submitButton = findViewById(R.id.button1);
        dialogBuilder = new AlertDialog.Builder(this);
        // Live feedback only: each edit sets an error if the amount is below the "minimum" extra
        // or above the "maximum" extra. Submission repeats both checks. For example, with a
        // minimum of 100 and a maximum of 5000, typing "50" flags the minimum and "6000" flags the
        // maximum.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                if (quantityInput.getText().toString().length() > 0) {
                    double globalMinimum = Double.parseDouble(getIntent().getStringExtra("minimum"));
                    double inputAmount = Double.parseDouble(quantityInput.getText().toString());
                    if (globalMinimum > inputAmount) {
                        quantityInput.setError("Please Enter Balance High then Minimum");
                    }
                    double globalMax = Double.parseDouble(getIntent().getStringExtra("maximum"));
                    if (Double.parseDouble(quantityInput.getText().toString()) > globalMax) {
                        quantityInput.setError("Please Enter Balance Less then Max Limit");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The checks run in this order: link present, amount present, amount at most the maximum,
        // amount at least the minimum, amount at most the balance. The first failure shows its own
        // message and nothing is written.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkInput.getText().toString().length() > 0) {
                    if (quantityInput.getText().toString().length() == 0) {
                        quantityInput.setError("Please Enter Balance High then Minimum");
                        return;
                    }
                    double globalMax = Double.parseDouble(getIntent().getStringExtra("maximum"));
                    double inputAmount = Double.parseDouble(quantityInput.getText().toString());
                    if (inputAmount <= globalMax) {
                        double globalMinimum = Double.parseDouble(getIntent().getStringExtra("minimum"));
                        if (inputAmount >= globalMinimum) {
                            // Reads the balance from preferences at click time, not the coins
                            // field captured in onCreate.
                            double availableBalance = Double.parseDouble(rewardsPrefs.getString("Coins", "0"));
                            if (inputAmount <= availableBalance) {
                                pendingRequest = new HashMap<>();
                                pendingRequest.put("details", linkInput.getText().toString());
                                pendingRequest.put("type", getIntent().getStringExtra("type"));
                                pendingRequest.put("dis", "pending for review");
                                pendingRequest.put("status", "pending");
                                pendingRequest.put("funds", quantityInput.getText().toString());
                                // push() generates a new unique child key under "Redeem", so
                                // repeated submissions add separate records.
                                dbReference.push().setValue(pendingRequest);
                                pendingRequest.clear();
                                showCongratsDialog();
                                // The deduction is truncated toward zero by the int cast. For
                                // example, a balance of "1200" minus "150.5" gives 1049.5, which
                                // is stored as "1049".
                                double remaining = Double.parseDouble(rewardsPrefs.getString("Coins", "0")) - Double.parseDouble(quantityInput.getText().toString());
                                SharedPreferences.Editor editor = rewardsPrefs.edit();
                                editor.putString("Coins", String.valueOf((int) remaining)).apply();
                            } else {
                                Toast.makeText(Redeem.this, "You Have Low Points", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Redeem.this, "You Have Enough Balance", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        quantityInput.setError("Please Enter Balance Less then Max Limit");
                    }
                } else {
                    // An empty details field shows the "hint" extra as its error text.
                    linkInput.setError(getIntent().getStringExtra("hint"));
                }
            }
        });
        // onChildAdded only reads each new child's key and discards it; the other callbacks are
        // empty.
        requestsListener = dbReference.addChildEventListener(new com.google.firebase.database.ChildEventListener() {
            @Override
            public void onChildChanged(com.google.firebase.database.DataSnapshot dataSnapshot, String objectKey) {
            }

            @Override
            public void onChildAdded(com.google.firebase.database.DataSnapshot dataSnapshot, String objectKey) {
                dataSnapshot.getKey();
            }

            @Override
            public void onChildMoved(com.google.firebase.database.DataSnapshot dataSnapshot, String objectKey) {
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }

            @Override
            public void onChildRemoved(com.google.firebase.database.DataSnapshot dataSnapshot) {
            }
        });
    }

    /**
     * Fills the labels from intent extras, prefixing the limits with "Min:" and "Max:".
     */
    private void populateDetails() {
        getSharedPreferences("m", MODE_PRIVATE);
        descriptionView.setText(getIntent().getStringExtra("description"));
        linkInput.setHint(getIntent().getStringExtra("hint"));
        minimumView.setText("Min:".concat(getIntent().getStringExtra("minimum")));
        maximumView.setText("Max:".concat(getIntent().getStringExtra("maximum")));
        TextView noticeView = findViewById(R.id.textview2);
        TextView addressView = findViewById(R.id.textview4);
        noticeView.setText(getIntent().getStringExtra("notice"));
        addressView.setText(getIntent().getStringExtra("adress"));
    }
}
