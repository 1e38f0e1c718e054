/*
 * Lists store entries read from the "store" database node and acts on a tap according to the
 * entry's "action" value. Any added, changed or removed child triggers a one-time read of the
 * whole node, which rebuilds items and installs a fresh StoreAdapter. Ad unit ids come from the
 * "adsunit" preferences: "iad" for an Audience Network interstitial shown as soon as it loads,
 * "bad" for a banner. onDestroy detaches the database listener and destroys both ads.
 */
package com.evnevia.freecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.honeygain.honyapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class rstore extends AppCompatActivity {
	
	private SharedPreferences prefs;
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	private ChildEventListener childListener;
	/**
	 * Counts failed interstitial loads for this activity instance; it is never reset, so at most
	 * three reloads follow the first attempt.
	 */
	private int loadRetries;



	private HashMap<String, Object> map = new HashMap<>();

	/**
	 * Replaced by a new list on each reload; the click listener and StoreAdapter.getView read this
	 * field by position.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	private ListView listView;
	
	private final FirebaseDatabase database = FirebaseDatabase.getInstance();
	private final ArrayList<String> keys = new ArrayList<>();
	private final DatabaseReference storeRef = database.getReference("store");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rstore);
		
		// Runs before prefs is assigned; the list setup uses only the database and the views.
		loadStoreItems();


		
		prefs = getSharedPreferences("adsunit", Activity.MODE_PRIVATE);
		loadInterstitial();
		// The banner placement id comes from the "bad" preference.
		bannerAd = new AdView(this, prefs.getString("bad", ""), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer=findViewById(R.id.banner_container);
		adContainer.addView(bannerAd);
		bannerAd.loadAd();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// interstitialAd holds the instance from the latest loadInterstitial call.
		storeRef.removeEventListener(childListener);
		interstitialAd.destroy();
		bannerAd.destroy();
	}
	
	private void loadStoreItems() {
		listView = findViewById(R.id.listview1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				
				// Each tap checks "action" against three values; an entry matches at most one of
				// them, and any other value does nothing. "details" passes eight string values
				// from the entry to Redeem and then closes the store.
				if (items.get(position).get("action").toString().equals("details")) {
					Intent intent = new Intent(getApplicationContext(), Redeem.class);
					intent.putExtra("type", items.get(position).get("type").toString());
					intent.putExtra("rate", items.get(position).get("rate").toString());
					intent.putExtra("minimum", items.get(position).get("minimum").toString());
					intent.putExtra("maximum", items.get(position).get("maximum").toString());
					intent.putExtra("description", items.get(position).get("description").toString());
					intent.putExtra("notice", items.get(position).get("notice").toString());
					intent.putExtra("hint", items.get(position).get("hint").toString());
					intent.putExtra("adress", items.get(position).get("adress").toString());
					startActivity(intent);


				finish();


				}
				if (items.get(position).get("action").toString().equals("ad")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// String.valueOf turns a missing "adlink" into the text "null" instead of
					// throwing.
					intent.setData(Uri.parse(String.valueOf(items.get(position).get("adlink"))));
					startActivity(intent);
				}
				if (items.get(position).get("action").toString().equals("toast")) {
					Toast.makeText(rstore.this, items.get(position).get("message").toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		// Any change under "store" reloads the whole list.
		childListener = new ChildEventListener() {
			@Override
			public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
				
				dataSnapshot.getKey(); 
				
				// Each change event triggers a one-time read of the whole "store" node.
				storeRef.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						
						// A new list, not a cleared one, so the current adapter keeps its data
						// until setAdapter replaces it.
						items = new ArrayList<>();
						
						// A child that fails to convert ends the loop, but entries added before it
						// stay; with children A, B and C where B fails, the list shows only A.
						try {
							
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							
							for (DataSnapshot _data : dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								items.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
							
						// A new adapter wraps the rebuilt list on every reload.
						listView.setAdapter(new StoreAdapter(items));
						((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
					}
				});
			}
			

			@Override
			public void onChildRemoved(DataSnapshot dataSnapshot) {
				
				// Removal also just reloads everything.
				storeRef.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						
						items = new ArrayList<>();
						
						try {
							
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							
							for (DataSnapshot _data : dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								items.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						
						
						listView.setAdapter(new StoreAdapter(items));
						((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
					}
				});
			}
			
			@Override
			public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
				
				// Captured before the asynchronous read so the key can be recorded after the
				// reload finishes.
				String _childKey = dataSnapshot.getKey();

				storeRef.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						
						items = new ArrayList<>();
						
						try {
							
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							
							for (DataSnapshot _data : dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								items.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						
						
						listView.setAdapter(new StoreAdapter(items));
						((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
						// Each added child triggers a one-time read of the whole node, so with N
						// initial children the list is rebuilt N times. One key is added after each
						// reload, so "keys" can hold the same key more than once.
						keys.add(_childKey);
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
					}
				});
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
			}
			
			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
			
		};
		storeRef.addChildEventListener(childListener);
	}
	
	
	private void loadInterstitial(){
		
		// Each call, including each retry, builds a new instance in the field from the "iad"
		// placement id.
		interstitialAd  = new InterstitialAd(this, prefs.getString("iad", ""));
		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {}
			@Override
			public void onInterstitialDismissed(Ad ad) {}
			
			
			@Override
			public void onError(Ad ad, AdError adError) {
				// A load error starts a new load at once, at most three times a screen.
				if (loadRetries++ < 3) {
					loadInterstitial();
				}
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				// Shows the interstitial as soon as it loads, with no tap needed.
				interstitialAd.show();
				
			}
			@Override
			public void onAdClicked(Ad ad) {}
			@Override
			public void onLoggingImpression(Ad ad) {}
		};
		interstitialAd.loadAd(
			interstitialAd.buildLoadAdConfig()
			.withAdListener(interstitialAdListener)
			.build());
	}
	
	/**
	 * Adapter over one reload's list: getCount and getItem use its own list, while getView reads
	 * the activity's items field.
	 */
	public class StoreAdapter extends BaseAdapter {

		ArrayList<HashMap<String, Object>> _data;

		public StoreAdapter(ArrayList<HashMap<String, Object>> _arr) {

			_data = _arr;

		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}

		@Override
		public long getItemId(int _index) {
			// The position doubles as the row id.
			return _index;
		}

		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// A new customview row is inflated only when the list offers no recycled view.
			LayoutInflater _inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.customview, null);
			}

			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			
			
			// Reads the entry's "link" by position; Objects.requireNonNull throws
			// NullPointerException when an entry has none.
			d.d.a.e_2.b(getApplicationContext()).a(Uri.parse(Objects.requireNonNull(items.get(_position).get("link")).toString())).a(imageview1);

			return _view;
		}
	}
}
