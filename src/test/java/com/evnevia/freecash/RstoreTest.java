/*
 * Tests the store list fed from the "store" node of the Firebase Realtime Database. setUp resets
 * the database's static instance, then writes three items whose "action" is details, ad and toast,
 * each with an image path under stubs/data. It then opens rstore and drains the main looper so the
 * items reach listview1. The tests check the adapter's contents and images, that the list follows
 * added and removed children until the screen is destroyed, and what a tap on each action does.
 */
package com.evnevia.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.honeygain.honyapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RstoreTest {
    /**
     * Keys written into the details item; tapping it must pass each one on as a Redeem extra with
     * the same value.
     */
    private static final String[] DETAILS = {"type", "rate", "minimum", "maximum", "description", "notice", "hint", "adress"};
    private DatabaseReference store;
    private ActivityController<rstore> controller;
    private rstore activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        // Clearing the static instance lets each test start from an empty "store" node.
        database.set(null, null);
        store = FirebaseDatabase.getInstance().getReference("store");
        HashMap<String, Object> details = item("details", "giftcard.png");
        for (String key : DETAILS) {
            // Each value is the key plus " value", e.g. "rate" maps to "rate value".
            details.put(key, key + " value");
        }
        // Keys item1..item3 fix the order asserted below: details at 0, ad at 1, toast at 2.
        store.child("item1").setValue(details);
        HashMap<String, Object> ad = item("ad", "offer.png");
        ad.put("adlink", "https://example.com/offers");
        store.child("item2").setValue(ad);
        HashMap<String, Object> toast = item("toast", "soon.png");
        toast.put("message", "Coming soon");
        store.child("item3").setValue(toast);

        // As the main screen's "continueopen" opens it.
        controller = Robolectric.buildActivity(rstore.class, new Intent(RuntimeEnvironment.getApplication(), rstore.class)).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.listview1);
    }

    private static HashMap<String, Object> item(String action, String image) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("action", action);
        // "link" holds the image path that the row's image is read from.
        item.put("link", "stubs/data/" + image);
        return item;
    }

    private void tap(int position) {
        // performItemClick needs a row view, so one is built from the adapter; position doubles as
        // the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheStoreItemsWithTheirImages() throws Exception {
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("details", ((HashMap<?, ?>) adapter.getItem(0)).get("action"));
        assertEquals("toast", ((HashMap<?, ?>) adapter.getItem(2)).get("action"));
        for (int i = 0; i < 3; i++) {
            ImageView image = adapter.getView(i, null, list).findViewById(R.id.imageview1);
            // The image is read off the main thread, then set on it.
            for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("image of item " + i, image.getDrawable());
        }
    }

    @Test
    public void listFollowsItemsAddedAndRemoved() {
        store.child("item4").setValue(item("toast", "soon.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());

        // Writing null removes item1, so the ad item moves up to position 0.
        store.child("item1").setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("ad", ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("action"));

        // A closed store no longer follows the items.
        controller.pause().stop().destroy();
        store.child("item5").setValue(item("toast", "soon.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void eachActionDoesWhatItsItemSays() {
        // The details item is tapped last because tapping it finishes the screen.
        tap(2);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());

        tap(1);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/offers", link.getDataString());

        tap(0);
        Intent redeem = shadowOf(activity).getNextStartedActivity();
        assertEquals(Redeem.class.getName(), redeem.getComponent().getClassName());
        for (String key : DETAILS) {
            assertEquals(key + " value", redeem.getStringExtra(key));
        }
        assertTrue(activity.isFinishing());
    }
}
