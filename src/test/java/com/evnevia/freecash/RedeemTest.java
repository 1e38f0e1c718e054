/*
 * Tests the redeem form against the Firebase Realtime Database client. setUp seeds 40 coins and
 * opens Redeem with the extras of a store item. request fills the details and amount fields,
 * clicks submit and drains the main looper. requests reads every child under "Redeem" with a
 * single-value listener, so an empty list means nothing was pushed. The tests cover the texts
 * shown, a valid request, and the refusals for empty or out-of-range input, each of which must
 * leave the balance at 40.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.honeygain.honyapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    private SharedPreferences rewards;
    private Redeem activity;

    @Before
    public void setUp() throws Exception {
        // Clears FirebaseDatabase's static "instance" field by reflection, so each test starts
        // without the requests another test pushed; the empty-list checks rely on this.
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // Mode 0 is Context.MODE_PRIVATE.
        rewards = RuntimeEnvironment.getApplication().getSharedPreferences("Rewards", 0);
        rewards.edit().putString("Coins", "40").commit();
        // As rstore opens it for a "details" item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Redeem.class)
                .putExtra("type", "Gift card").putExtra("rate", "1000")
                .putExtra("minimum", "10").putExtra("maximum", "50")
                .putExtra("description", "A gift card").putExtra("notice", "Pending review")
                .putExtra("hint", "Your e-mail").putExtra("adress", "Sent by e-mail");
        activity = Robolectric.buildActivity(Redeem.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void request(String details, String amount) {
        ((EditText) activity.findViewById(R.id.link)).setText(details);
        ((EditText) activity.findViewById(R.id.quentity)).setText(amount);
        activity.findViewById(R.id.button1).performClick();
        // Drains the main looper so the click's posted work and any database callbacks run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<HashMap<String, Object>> requests() {
        final List<HashMap<String, Object>> found = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("Redeem").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // An anonymous GenericTypeIndicator subclass keeps the HashMap<String, Object>
                    // type, which a plain class literal would lose.
                    found.add(child.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener is called on the main looper, so draining it fills found before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void showsBalanceAndItemTexts() {
        assertEquals("40", text(R.id.balance));
        assertEquals("A gift card", text(R.id.des));
        assertEquals("Your e-mail", ((EditText) activity.findViewById(R.id.link)).getHint().toString());
        assertEquals("Min:10", text(R.id.minimum));
        assertEquals("Max:50", text(R.id.maximum));
        assertEquals("Pending review", text(R.id.textview2));
        assertEquals("Sent by e-mail", text(R.id.textview4));
    }

    @Test
    public void validRequestIsPushedCoinsDeductedAndDialogShown() {
        // 25 lies within min 10 and max 50 and is at most the balance 40, so the request goes
        // through.
        request("me@example.com", "25");

        List<HashMap<String, Object>> pushed = requests();
        assertEquals(1, pushed.size());
        HashMap<String, Object> expected = new HashMap<>();
        expected.put("details", "me@example.com");
        expected.put("type", "Gift card");
        expected.put("dis", "pending for review");
        expected.put("status", "pending");
        expected.put("funds", "25");
        // The pushed child must hold exactly these five fields.
        assertEquals(expected, pushed.get(0));
        // A whole number: the games and Redeem read it back with Integer.parseInt.
        assertEquals("15", rewards.getString("Coins", null));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Congragulations", shadowOf(dialog).getTitle().toString());
        assertEquals("Pending review", shadowOf(dialog).getMessage().toString());
        // The dialog's negative button closes the Redeem screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * An empty amount is refused on its field; a balance that an earlier version stored with a
     * decimal point is still spent.
     */
    @Test
    public void anEmptyAmountIsRefusedAndADecimalBalanceIsSpent() {
        // "40.0" must still be parsed as 40 and give 40 - 25 = "15".
        rewards.edit().putString("Coins", "40.0").commit();
        request("me@example.com", "");
        // An empty amount gets the minimum error on the amount field, and nothing is pushed.
        assertEquals("Please Enter Balance High then Minimum", ((EditText) activity.findViewById(R.id.quentity)).getError().toString());
        assertTrue(requests().isEmpty());

        request("me@example.com", "25");
        assertEquals("15", rewards.getString("Coins", null));
    }

    @Test
    public void emptyDetailsAreRefusedWithTheHint() {
        request("", "25");

        // Empty details get the item's hint as the field error, and the balance stays 40.
        assertEquals("Your e-mail", ((EditText) activity.findViewById(R.id.link)).getError().toString());
        assertTrue(requests().isEmpty());
        assertEquals("40", rewards.getString("Coins", null));
    }

    @Test
    public void amountsOutsideTheChecksAreRefusedWithTheirMessages() {
        EditText amount = activity.findViewById(R.id.quentity);

        // 5 is below the minimum of 10: the field error plus a toast are expected.
        request("me@example.com", "5");
        assertEquals("Please Enter Balance High then Minimum", amount.getError().toString());
        assertEquals("You Have Enough Balance", ShadowToast.getTextOfLatestToast());

        // 45 is within the maximum of 50 but above the balance of 40, so only the low-points toast
        // is expected.
        request("me@example.com", "45");
        assertEquals("You Have Low Points", ShadowToast.getTextOfLatestToast());

        // Toasts are reset so that a null latest toast proves the over-maximum case shows none.
        ShadowToast.reset();
        // 60 is above the maximum of 50, so the field gets the max-limit error.
        request("me@example.com", "60");
        assertEquals("Please Enter Balance Less then Max Limit", amount.getError().toString());
        assertNull(ShadowToast.getLatestToast());

        assertTrue(requests().isEmpty());
        assertEquals("40", rewards.getString("Coins", null));
    }
}
