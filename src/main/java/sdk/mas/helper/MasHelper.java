/*
 * A single shared object coordinates ad mediation. init gathers app and device details into
 * initInfo on a background thread. requestConfig then posts them to a config endpoint and, on a
 * usable reply, stores the section and placement config and loads adapter classes by reflection
 * into the adapters map. Show and readiness calls look up the placement config for an ad type,
 * pick the adapters it names, and route adapter events through dispatchEvent to the listener set
 * for that type. A connectivity receiver retries init until it succeeds, lifecycle callbacks
 * forward the stored activity's events to all loaded adapters, and a banner requested before init
 * completes is shown again once adapters load.
 */
package sdk.mas.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.yodo1.sdk.kit.utils.KitUtils;

import app.sensor.SdkUtils;

import advert.AdManager.AdCallback;
import advert.AdManager.AdEventListener;
import advert.AdManager.AdLoadListener;
import advert.AdManager.AdShowListener;
import advert.AdManager.AdType;

import advert.adapter.AdAdapter;
import advert.adapter.AdAdapter.AdapterCallback;
import advert.adapter.AdAdapter.AdapterConfig;
import advert.adapter.AdAdapter.AdapterEvent;
import advert.adapter.AdAdapter.AdapterListener;

import advert.error.MasError;
import advert.result.AdResult;

import advert.payload.AppInfo;
import advert.payload.ConfigBuilder;
import advert.payload.ConfigRequest;
import advert.payload.ConfigSection;
import advert.payload.PlacementConfig;
import advert.payload.ProviderConfig;
import advert.payload.ProviderDetail;
import advert.payload.ProviderItem;
import advert.payload.SlotInfo;
import advert.payload.ValueItem;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained only through getInstance because the constructor is private, so config, adapters,
 * listeners and init flags are shared by every caller in the process.
 */
public class MasHelper {
    private final static String TAG = "[Yodo1MasHelper]";
    private static MasHelper instance;
    /**
     * The activity from the first init call; the lifecycle callbacks ignore every other activity,
     * and the field is cleared when this one is destroyed so that a later init can store a new
     * one.
     */
    private Activity activity;
    private BroadcastReceiver connectivityReceiver;
    private SharedPreferences prefs;
    /**
     * Set together with adConfig only when a config is accepted and its name check passes;
     * initAdapters reads its slots and apps lists and so assumes it is non-null.
     */
    private ConfigSection adapterConfig;
    /**
     * Stays null until a config is accepted, so before then every isReady call returns false and
     * showAd reports error -600000.
     */
    private PlacementConfig adConfig;
    /**
     * One listener per ad type, each replaced by its setter; when the matching field is null,
     * dispatchEvent drops that type's events.
     */
    private AdEventListener rewardListener;
    private AdShowListener interstitialListener;
    private AdLoadListener bannerListener;

    /**
     * Holds the params of the last banner request so that initAdapters can show the banner again
     * once adapters exist; bannerRequested is set at the same time in showBannerAt.
     */
    private JSONObject bannerConfig;
    boolean bannerRequested = false;

    /**
     * Keyed by the adapter name taken from the config (slotId or appId), which is also the key the
     * placement items and providers use to find adapters. A concurrent map is used because the
     * network callback thread fills it while the UI thread reads it.
     */
    private final Map<String, AdAdapter> adapters = new ConcurrentHashMap<>();

    /**
     * Registered on the Application in init, so it sees every activity; each callback returns
     * early unless the activity is the stored one.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != MasHelper.this.activity) return;

            for (AdAdapter adapter : adapters.values()) {
                adapter.onActivityCreate(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity != MasHelper.this.activity) return;

            for (AdAdapter adapter : adapters.values()) {
                adapter.onActivityStart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != MasHelper.this.activity) return;

            for (AdAdapter adapter : adapters.values()) {
                adapter.onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity != MasHelper.this.activity) return;

            for (AdAdapter adapter : adapters.values()) {
                adapter.onActivityPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != MasHelper.this.activity) return;

            for (AdAdapter adapter : adapters.values()) {
                adapter.onActivityStop(activity);
            }
        }

        // Saving state is not forwarded to the adapters.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Reading the field again below matters because it is set to null at the end, so later
            // destroy events for this activity stop at this check.
            if (activity != MasHelper.this.activity) return;

            for (AdAdapter adapter : adapters.values()) {
                adapter.onActivityDestroy(activity);
            }

            // The stored activity and its connectivity receiver are released once destroyed so they
            // are not held after its lifetime.
            if (MasHelper.this.activity != null && MasHelper.this.activity.isDestroyed()) {
                activity.unregisterReceiver(connectivityReceiver);
                MasHelper.this.activity = null;
            }
        }
    };

    /**
     * initializing is true from the start of a config request until its callback finishes. It
     * blocks overlapping requests from the receiver and from repeated init calls. initialized
     * becomes true only after a config is accepted and adapters are loaded.
     */
    private boolean initializing = false;
    private boolean initialized = false;

    private MasHelper() {
    }

    /**
     * Shared status map written by the init thread and the network callback and read by logStatus
     * and requestConfig; each key is filled once and then reused on later init attempts.
     */
    private Map<String, Object> initInfo = Collections.synchronizedMap(new HashMap<>());

    /**
     * Stores the request start time in whole seconds under YODO1_INIT_TIME; reportInitResult
     * subtracts it from the callback time to get the init duration.
     */
    private void recordInitTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeSeconds = currentTimeMillis / 1000;

        initInfo.put("YODO1_INIT_TIME", currentTimeSeconds);

        JSONObject params = new JSONObject();
        try {
            params.put("iniAction", "request");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on first use; the second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static MasHelper getInstance() {
        if (instance == null) {
            synchronized (MasHelper.class) {
                if (instance == null) {
                    instance = new MasHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Caches the preferences on first use, so later calls return the same object whatever activity
     * they pass.
     */
    private SharedPreferences getPreferences(Activity activity) {
        if (prefs != null) {
            return prefs;
        }

        // The context is the given activity, then the stored one. If neither exists, the current
        // Application is fetched by reflection on the platform's ActivityThread.
        Context context = activity;
        if (context == null) {
            context = this.activity;
        }
        if (context == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                Object activityThread = currentActivityThreadMethod.invoke(null);
                Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
                context = (Application) getApplicationMethod.invoke(activityThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Context.MODE_PRIVATE limits the file to this app; the result is kept in prefs for later
        // calls.
        prefs = context.getSharedPreferences("Yodo1Mas", Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Writes one debug log block summarising initInfo; keys not yet filled print as the fallback
     * text, so it can run after either success or failure.
     */
    private void logStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n******************************************\n");
        sb.append("Yodo1MasSDK\n");
        sb.append("MAS SDK Version: ").append(initInfo.get("YODO1_SDK_VERSION")).append("-").append(initInfo.get("YODO1_SDK_TYPE")).append("\n");
        sb.append("AppKey: ").append(initInfo.get("YODO1_APP_KEY")).append("\n");
        sb.append("Bundle ID: ").append(initInfo.get("YODO1_APP_BUNDLE_ID")).append("\n");
        // The message is printed whenever a status exists, true or false, because YODO1_INIT_MSG
        // is set whenever YODO1_INIT_STATUS is.
        if (initInfo.get("YODO1_INIT_STATUS") != null) {
            sb.append("Init Status: ").append(initInfo.get("YODO1_INIT_MSG")).append("\n");
        } else {
            sb.append("Init Status: ").append("None").append("\n");
        }

        if (initInfo.get("YODO1_GAID") != null) {
            sb.append("GAID is: ").append(initInfo.get("YODO1_GAID")).append("(use this for test devices)\n");
        } else {
            sb.append("GAID is: ").append("Get GAID failed").append("\n");
        }

        if (initInfo.get("YODO1_ADMOB_ID") != null) {
            sb.append("AdMobId is: ").append(initInfo.get("YODO1_ADMOB_ID")).append("\n");
        } else {
            sb.append("AdMobId is: ").append("None（please fill correct AdMobId）").append("\n");
        }

        if (initInfo.get("YODO1_TEST_DEVICE") != null) {
            sb.append("Test Device: ").append(initInfo.get("YODO1_TEST_DEVICE")).append("\n");
        } else {
            sb.append("Test Device: ").append("None").append("\n");
        }

        if (initInfo.get("YODO1_TEST_MODE") != null) {
            sb.append("Test Ad: ").append(initInfo.get("YODO1_TEST_MODE")).append("\n");
        } else {
            sb.append("Test Ad: ").append("None").append("\n");
        }

        sb.append("******************************************");
        Log.d(TAG, sb.toString());
    }

    /**
     * Synchronized on the instance, so the checks and the setting of initializing below cannot
     * interleave between the init thread and a receiver-started thread. The request itself runs
     * asynchronously, and the lock is released before its callback runs.
     */
    private synchronized void requestConfig(Activity activity, String appKey, AdCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // Nothing is sent when init already succeeded, when there is no active connection, or when
        // a request is in flight. Only the already-initialized case reports back, with onReady on
        // this background thread rather than the UI thread; the offline case stays silent and
        // relies on the connectivity receiver.
        if (initialized || !isConnected || initializing) {
            if (initialized && callback != null) {
                callback.onReady();
            }
            return;
        }

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both flags come from the app manifest meta-data and default to false when it is missing.
        // debug switches to the test endpoint and appends the device country; isConfig only
        // matters together with debug, when it makes the reply use a bundled asset file.
        final boolean debug = applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("com.yodo1.mas.DEBUG", false);
        final boolean isConfig = applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("com.yodo1.mas.Config", false);

        // Set before the asynchronous call, so any request starting before its callback returns at
        // the check above.
        initializing = true;
        StringBuilder sb = new StringBuilder();
        if (debug) {
            // In debug mode a manifest API value overrides the default test base URL. Either way
            // the app key is appended directly, so the base must end with a slash.
            String baseUrl = applicationInfo.metaData.getString("com.yodo1.mas.API");
            if (TextUtils.isEmpty(baseUrl)) {
                sb.append("https://sdk.mas.yodo1.me/v1/init/");
            } else {
                sb.append(baseUrl);
            }
        } else {
            sb.append("https://sdk.mas.yodo1.com/v1/init/");
        }
        sb.append(appKey);
        // Locale country comes from the device default, for example "US", which gives a suffix of
        // ?country=US.
        if (debug) {
            sb.append("?country=");
            sb.append(Locale.getDefault().getCountry());
        }

        // Each value prefers what initInBackground stored and otherwise computes it the same way,
        // so the request can still be built if that thread left a key unset.
        String sdkVersion = null;
        if (initInfo.get("YODO1_SDK_VERSION") != null) {
            sdkVersion = initInfo.get("YODO1_SDK_VERSION").toString();
        } else {
            sdkVersion = getSdkVersion();
        }

        String appVersion = null;
        if (initInfo.get("YODO1_APP_VERSION") != null) {
            appVersion = initInfo.get("YODO1_APP_VERSION").toString();
        } else {
            appVersion = getAppVersion(activity);
        }

        String bundleId;
        if (initInfo.get("YODO1_APP_BUNDLE_ID") != null) {
            bundleId = initInfo.get("YODO1_APP_BUNDLE_ID").toString();
        } else {
            bundleId = activity.getPackageName();
        }

        Headers.Builder headers = new Headers.Builder();
        headers.add("sdk-version", sdkVersion);

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sdk_version", sdkVersion);
            jsonBody.put("app_version", appVersion);
            // The advertising ID is sent only when it could be fetched; fetchAdvertisingInfo
            // returns null on failure, and then the field is omitted.
            if (initInfo.get("YODO1_GAID") != null) {
                jsonBody.put("gaid", initInfo.get("YODO1_GAID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonBody.toString());

        OkHttpClient client = new OkHttpClient();
        //record init time
        recordInitTime();

        // The body is JSON with sdk_version, app_version and optionally gaid, and the SDK version
        // is also sent as a header.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(sb.toString());
        requestBuilder.headers(headers.build());
        requestBuilder.post(body);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reports the failure to analytics before clearing initializing, so the duration
                // uses the time recordInitTime stored for this request.
                reportInitResult(activity, false);

                // initializing is cleared but initialized stays false, so the next connectivity
                // broadcast or init call can start a new request.
                initializing = false;
                if (callback != null) {
                    MasError error = new MasError(-100000, e.getMessage());
                    activity.runOnUiThread(() -> callback.onFailed(error));
                }

                initInfo.put("YODO1_INIT_STATUS", false);
                initInfo.put("YODO1_INIT_MSG", "Init failed (Error Code: -100000," + e.getLocalizedMessage() + ")");
                logStatus();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reported as a response for any HTTP status, including non-200 codes handled
                // below.
                reportInitResult(activity, true);

                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyString = null;
                        // With debug and isConfig both on, a Yodo1MasConfig.json file from the app
                        // assets replaces the server reply; its lines are joined with no
                        // separator. An empty or missing file falls through to the server body.
                        if (debug && isConfig) {
                            StringBuilder localBody = new StringBuilder();
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("Yodo1MasConfig.json")))) {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    localBody.append(line);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(localBody)) {
                                bodyString = localBody.toString();
                            }
                        }
                        // The server body is read only when no local file was used, so in that
                        // case the response body is left unread; the response is closed below.
                        if (bodyString == null) {
                            try {
                                bodyString = body.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        ConfigRequest configRequest = null;
                        try {
                            // Gson returns null for a null or empty string and throws
                            // JsonSyntaxException for malformed JSON; both cases end in the
                            // -100501 branch below.
                            configRequest = new Gson().fromJson(bodyString, new TypeToken<ConfigRequest>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // A config is accepted only when both section and placements are present;
                        // otherwise, as with a body that cannot be read or parsed, init fails with
                        // -100501 and initialized stays false, so a later connectivity change can
                        // retry.
                        if (configRequest != null && configRequest.section != null && configRequest.placements != null) {
                            Log.d(TAG, "get config successful - " + new Gson().toJson(configRequest));

                            // The server's name is compared with the app's package name. The check
                            // is skipped only when name is the literal string "null", and a
                            // mismatch fails init with -400001 without storing config or loading
                            // adapters.
                            if (!"null".equals(configRequest.name) && bundleId != null && !bundleId.equals(configRequest.name)) {
                                initInfo.put("YODO1_INIT_STATUS", false);
                                initInfo.put("YODO1_INIT_MSG", "Init failed (Error Code: -400001,AppKey Bundle ID AdMob ID not match please check your app profile)");
                                if (callback != null) {
                                    MasError error = new MasError(-400001, "Init failed (Error Code: -400001,AppKey Bundle ID AdMob ID not match please check your app profile)");
                                    activity.runOnUiThread(() -> callback.onFailed(error));
                                }
                            } else {
                                // The config is stored before initAdapters runs, because
                                // loadAdapter and applyAdConfig read adConfig and adapterConfig.
                                adapterConfig = configRequest.section;
                                adConfig = configRequest.placements;

                                // A mode of 1 lets ConfigBuilder.applyDefaults change the parsed
                                // request before adapters load, and marks test mode and test
                                // device On in the status log; any other value, or none, marks
                                // them Off.
                                if (configRequest.mode != null && configRequest.mode == 1) {
                                    ConfigBuilder.applyDefaults(configRequest);

                                    initInfo.put("YODO1_TEST_MODE", "On");
                                    initInfo.put("YODO1_TEST_DEVICE", "On");
                                } else {
                                    initInfo.put("YODO1_TEST_MODE", "Off");
                                    initInfo.put("YODO1_TEST_DEVICE", "Off");
                                }

                                // Adapters are loaded before initialized is set and before onReady
                                // is posted, so a caller reacting to onReady finds the adapters
                                // map already filled.
                                initAdapters(activity);

                                initialized = true;
                                initInfo.put("YODO1_INIT_STATUS", true);
                                initInfo.put("YODO1_INIT_MSG", "Init successfully (AppKey & Bundle ID Verified)");
                                if (callback != null) {
                                    activity.runOnUiThread(callback::onReady);
                                }
                            }
                        } else {
                            if (callback != null) {
                                MasError error = new MasError(-100501, "get config failed");
                                activity.runOnUiThread(() -> callback.onFailed(error));
                            }
                            initInfo.put("YODO1_INIT_STATUS", false);
                            initInfo.put("YODO1_INIT_MSG", "Init failed (Error Code: -100501,config is null");
                        }
                    } else {
                        if (callback != null) {
                            MasError error = new MasError(-100501, "get config failed, body is null");
                            activity.runOnUiThread(() -> callback.onFailed(error));
                        }
                        initInfo.put("YODO1_INIT_STATUS", false);
                        initInfo.put("YODO1_INIT_MSG", "Init failed (Error Code: -100501,body is null");
                    }
                } else {
                    if (callback != null) {
                        MasError error = new MasError(-100501, "get config failed:" + response.message());
                        activity.runOnUiThread(() -> callback.onFailed(error));
                    }
                    initInfo.put("YODO1_INIT_STATUS", false);
                    initInfo.put("YODO1_INIT_MSG", "Init failed (Error Code: -100501," + response.message() + ")");
                }

                // Closing here also releases the body when the local asset file was used and the
                // server body was never read.
                response.close();
                logStatus();
                // Cleared last, after logStatus, so no new request can start while this one is
                // still writing its results.
                initializing = false;
            }
        });
    }

    /**
     * Returns the package's versionName, or null if the package cannot be found.
     */
    private static String getAppVersion(Context context) {
        String appVersionString = null;
        try {
            appVersionString = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersionString;
    }

    /**
     * An empty or null app key fails at once with -400000 on the caller's thread, before any state
     * is touched.
     */
    public void init(Activity activity, String appKey, AdCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFailed(new MasError(-400000, "appKey is invalid"));
            }

            return;
        }

        Log.d(TAG, "sdk init...");

        // The first getPreferences call caches the preferences for the whole process.
        boolean isGDPR = getPreferences(activity).getBoolean("YODO1_GDPR_USER_CONSENT", true);
        boolean isCOPPA = getPreferences(activity).getBoolean("YODO1_COPPA_AGE_RESTRICTED", false);
        boolean isCCPA = getPreferences(activity).getBoolean("YODO1_CCPA_DO_NOT_SELL", false);
        SdkUtils.init(activity, appKey);

        // The receiver is registered only on the first successful init call. It keeps that call's
        // activity, appKey and callback, and later init calls do not replace them.
        if (this.activity == null) {
            this.activity = activity;

            // The system delivers the current connectivity state right after registration, so this
            // receiver may fire at once. The initializing check and the synchronized requestConfig
            // keep it from starting a second request in parallel.
            activity.registerReceiver(connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Once init succeeds, further network changes do nothing, so a success stops
                    // all retries.
                    if (initialized) {
                        return;
                    }

                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                    if (!isConnected) {
                        return;
                    }

                    if (initializing) {
                        return;
                    }

                    // Reuses the same background path as init, so each retry re-fills any missing
                    // initInfo keys and then requests the config.
                    initInBackground(activity, appKey, callback);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // Unregistering first keeps repeated init calls from adding the same callbacks twice,
        // which would forward each lifecycle event twice to every adapter.
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Runs on every valid init call; requestConfig decides whether a request is actually sent.
        initInBackground(activity, appKey, callback);
    }

    /**
     * A separate thread is needed because the advertising ID lookup must not run on the main
     * thread. Each initInfo key is filled only when absent, so repeated attempts do the work once.
     */
    private void initInBackground(Activity activity, String appKey, AdCallback callback) {
        new Thread(() -> {
            if (initInfo.get("YODO1_SDK_VERSION") == null) {
                String metaDataKey = "MAS_SDK_VERSION_NAME";
                String value = KitUtils.getMetaData(activity.getApplicationContext(), metaDataKey);
                String type;
                // Without the manifest version name, the constant from getSdkVersion is stored
                // instead.
                if (TextUtils.isEmpty(value)) {
                    type = getSdkVersion();
                } else {
                    type = value;
                }
                initInfo.put("YODO1_SDK_VERSION", type);
            }

            if (initInfo.get("YODO1_SDK_TYPE") == null) {
                String metaDataKey = "MAS_SDK_TYPE";
                String mediaType = KitUtils.getMetaData(activity.getApplicationContext(), metaDataKey);
                String type = null;
                if (!TextUtils.isEmpty(mediaType)) {
                    // Only three known meta-data values map to a display type; any other value
                    // leaves YODO1_SDK_TYPE unset, so it is looked up again on the next attempt.
                    switch (mediaType) {
                        case "mas_gp_full":
                            type = "Full";
                            break;
                        case "mas_gp":
                            type = "Standard";
                            break;
                        case "mas_gp_family":
                            type = "GooglePolicy";
                            break;
                    }
                    if (!TextUtils.isEmpty(type)) {
                        initInfo.put("YODO1_SDK_TYPE", type);
                    }
                }
            }

            if (initInfo.get("YODO1_APP_KEY") == null) {
                initInfo.put("YODO1_APP_KEY", appKey);
            }

            if (initInfo.get("YODO1_APP_VERSION") == null) {
                initInfo.put("YODO1_APP_VERSION", getAppVersion(activity));
            }

            if (initInfo.get("YODO1_APP_BUNDLE_ID") == null) {
                initInfo.put("YODO1_APP_BUNDLE_ID", activity.getPackageName());
            }

            // If the ID cannot be fetched, the key stays absent. The next attempt tries again, and
            // the config request omits gaid.
            if (initInfo.get("YODO1_GAID") == null) {
                AdvertisingIdClient.Info info = fetchAdvertisingInfo(activity);
                if (info != null) {
                    initInfo.put("YODO1_GAID", info.getId());
                    Log.d(TAG, "GAID is:" + info.getId());
                }
            }

            if (initInfo.get("YODO1_ADMOB_ID") == null) {
                String admobIdKey = "com.google.android.gms.ads.APPLICATION_ID";
                String admobId = KitUtils.getMetaData(activity.getApplicationContext(), admobIdKey);
                if (!TextUtils.isEmpty(admobId)) {
                    initInfo.put("YODO1_ADMOB_ID", admobId);
                }
            }

            // Runs on this background thread; requestConfig takes the instance lock and returns
            // quickly because the HTTP call is queued.
            requestConfig(activity, appKey, callback);
        }).start();
    }

    /**
     * Runs on the HTTP callback thread after a config is accepted. Each class name found in the
     * two tables below is loaded through loadAdapter under the name the config gave.
     */
    private void initAdapters(Activity activity) {
        Log.d(TAG, "adapter init...");

        // Mediation slots are looked up by upper-case IDs and network apps by lower-case IDs; a
        // name missing from its table reaches loadAdapter with a null class and is only logged.
        Map<String, String> mediationClasses = new HashMap<>();
        mediationClasses.put("ADMOB", "admob.Yodo1MasAdMobMaxAdapter");
        mediationClasses.put("APPLOVIN", "applovin.Yodo1MasAppLovinMaxAdapter");
        mediationClasses.put("IRONSOURCE", "ironsource.Yodo1MasIronSourceMaxAdapter");

        Map<String, String> adapterClasses = new HashMap<>();
        adapterClasses.put("admob", "admob.Yodo1MasAdMobAdapter");
        adapterClasses.put("applovin", "applovin.Yodo1MasAppLovinAdapter");
        adapterClasses.put("facebook", "facebook.Yodo1MasFacebookAdapter");
        adapterClasses.put("inmobi", "inmobi.Yodo1MasInMobiAdapter");
        adapterClasses.put("ironsource", "ironsource.Yodo1MasIronSourceAdapter");
        adapterClasses.put("mytarget", "mytarget.Yodo1MasMyTargetAdapter");
        adapterClasses.put("tapjoy", "tapjoy.Yodo1MasTapjoyAdapter");
        adapterClasses.put("unity", "unityads.Yodo1MasUnityAdsAdapter");
        adapterClasses.put("vungle", "vungle.Yodo1MasVungleAdapter");
        adapterClasses.put("yandex", "yandex.Yodo1MasYandexAdapter");
        adapterClasses.put("yodo1", "yodo1.Yodo1MasYodo1Adapter");

        // Mediation slots are loaded before network apps. If both use the same name, the later put
        // in loadAdapter replaces the earlier adapter in the map.
        if (adapterConfig.slots != null && !adapterConfig.slots.isEmpty()) {
            Log.d(TAG, "mediation adapter init...");

            for (SlotInfo slot : adapterConfig.slots) {
                String adapterName = slot.slotId;
                String mediationClass = mediationClasses.get(adapterName);
                loadAdapter(activity, adapterName, mediationClass, slot.slotName, slot.slotType);
            }
        } else {
            Log.d(TAG, "mediation adapter - mediation config is null");
        }

        if (adapterConfig.apps != null && !adapterConfig.apps.isEmpty()) {
            Log.d(TAG, "network adapter init...");
            for (AppInfo app : adapterConfig.apps) {
                String adapterName = app.appId;
                String adapterClass = adapterClasses.get(adapterName);
                loadAdapter(activity, adapterName, adapterClass, app.channel, app.version);
            }
        } else {
            Log.d(TAG, "network adapter - mediation config is null");
        }

        // A banner asked for before init failed with -600000 because adConfig was null; here it is
        // shown again with the saved params now that adapters exist.
        if (bannerRequested && bannerConfig != null) {
            showAd(activity, AdType.Banner, bannerConfig);
        }

        Log.d(TAG, "adapter init end");
    }

    /**
     * Sends one adInit tracking event with the manifest SDK type, version and channel code.
     * initAction is "response" or "error", and initDuration is whole seconds since recordInitTime.
     */
    private void reportInitResult(Activity activity, boolean isSuccess) {
        String metaDataKey = "MAS_SDK_TYPE";
        String sdkType = KitUtils.getMetaData(activity.getApplicationContext(), metaDataKey);

        metaDataKey = "MAS_SDK_VERSION_NAME";
        String sdkVersion = KitUtils.getMetaData(activity.getApplicationContext(), metaDataKey);

        metaDataKey = "PUBLISH_CHANNEL_CODE";
        String publishChannelCode = KitUtils.getMetaData(activity.getApplicationContext(), metaDataKey);


        // If no start time was recorded, the start defaults to now, which gives a duration of 0.
        Object initTimeValue = initInfo.get("YODO1_INIT_TIME");
        Long initTime = System.currentTimeMillis() / 1000;
        if (initTimeValue != null) {
            initTime = (Long) initTimeValue;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeSeconds = currentTimeMillis / 1000;

        // For example, a start of 1000 s and a callback at 1003 s give an initDuration of 3.
        long initDuration = currentTimeSeconds - initTime;

        JSONObject params = new JSONObject();
        try {
            params.put("sdkType", sdkType);
            params.put("sdkVersion", sdkVersion);
            params.put("publishChannelCode", publishChannelCode);
            params.put("initAction", isSuccess ? "response" : "error");
            params.put("initDuration", initDuration);
            SdkUtils.track("adInit", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * False until a config is accepted and an adapter named in the interstitial config reports a
     * loaded ad.
     */
    public boolean isInterstitialReady() {
        return isReady(adConfig != null ? adConfig.interstitial : null, AdType.Interstitial);
    }

    public void showInterstitial(Activity activity) {
        showAd(activity, AdType.Interstitial, null);
    }

    /**
     * The class name is prefixed with the mediation package and created through its no-argument
     * constructor. Only an AdAdapter instance is stored; an unknown class or a wrong type is
     * logged and skipped.
     */
    private void loadAdapter(Activity activity, String adapterName, String adapterClass, String adapterChannel, String adapterVersion) {
        if (!TextUtils.isEmpty(adapterClass)) {
            adapterClass = "com.yodo1.mas.mediation." + adapterClass;

            Object adapterObject = null;
            try {
                adapterObject = Class.forName(adapterClass).newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }

            // An adapter is put into the map before applyAdConfig runs, because applyPlacements
            // looks it up by name and skips names it cannot find.
            if (adapterObject instanceof AdAdapter) {
                AdapterConfig config = new AdapterConfig(adapterName, adapterChannel, adapterVersion);

                AdAdapter adapter = (AdAdapter) adapterObject;
                adapters.put(adapterName, adapter);
                applyAdConfig(activity, adapterName);
                // Placements are set before initSdk, so the adapter's placement lists are already
                // filled when its SDK starts. The listener passed here overrides nothing.
                adapter.initSdk(activity, config, new AdapterListener() {
                });
            } else {
                if (adapterObject == null) {
                    Log.d(TAG, "adapter class not found - " + adapterClass);
                } else {
                    Log.d(TAG, "Yodo1MasAdapterBase - " + adapterClass);
                }
            }
        } else {
            Log.d(TAG, "adapter init - adapter not found,sdk version is too low:" + adapterName);
        }
    }

    public boolean isRewardReady() {
        return isReady(adConfig != null ? adConfig.reward : null, AdType.Reward);
    }

    public void showReward(Activity activity) {
        showAd(activity, AdType.Reward, null);
    }

    /**
     * Copies the reward, interstitial and banner placement IDs that name this adapter onto it;
     * without an accepted config it does nothing.
     */
    private void applyAdConfig(Activity activity, String adapterName) {
        if (adConfig == null) {
            return;
        }

        if (adConfig.reward != null) {
            applyPlacements(activity, adConfig.reward, AdType.Reward, adapterName);
        }

        if (adConfig.interstitial != null) {
            applyPlacements(activity, adConfig.interstitial, AdType.Interstitial, adapterName);
        }

        if (adConfig.banner != null) {
            applyPlacements(activity, adConfig.banner, AdType.Banner, adapterName);
        }
    }

    /**
     * Items and then providers are scanned for the one adapter being set up. Each match clears
     * that adapter's list for the type before adding, so the last match wins. For example, an item
     * giving id A and a provider giving ids B and C leave only B and C.
     */
    private void applyPlacements(Activity activity, ProviderConfig config, AdType type, String adapterName) {
        if (config.items != null && !config.items.isEmpty()) {
            for (ProviderItem item : config.items) {
                String name = item.key;
                String id = item.value;

                // Items with an empty key or an empty value are skipped, so an item never adds an
                // empty placement ID.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    continue;
                }

                if (!name.equals(adapterName)) {
                    continue;
                }

                AdAdapter adapter = adapters.get(name);
                if (adapter == null) {
                    continue;
                }

                switch (type) {
                    case Reward:
                        adapter.rewardPlacements.clear();
                        // An item adds a single ID with no extra data, while a provider entry
                        // below adds the whole ValueItem with each ID.
                        adapter.rewardPlacements.add(new AdapterEvent(id, null));
                        break;
                    case Interstitial:
                        adapter.interstitialPlacements.clear();
                        adapter.interstitialPlacements.add(new AdapterEvent(id, null));
                        break;
                    case Banner:
                        adapter.bannerPlacements.clear();
                        adapter.bannerPlacements.add(new AdapterEvent(id, null));
                        break;
                    default:
                        break;
                }
            }
        }

        if (config.providers != null) {
            for (ProviderDetail provider : config.providers) {
                List<ValueItem> ids = provider.values;
                String name = provider.name;
                // Providers with no name or no values are skipped, so they never clear a list
                // already filled from items.
                if (TextUtils.isEmpty(name) || ids == null || ids.isEmpty()) {
                    continue;
                }

                if (!name.equals(adapterName)) {
                    continue;
                }

                AdAdapter adapter = adapters.get(name);
                if (adapter == null) {
                    continue;
                }

                switch (type) {
                    case Reward:
                        adapter.rewardPlacements.clear();
                        for (ValueItem id : ids) {
                            adapter.rewardPlacements.add(new AdapterEvent(id.value, id));
                        }
                        break;
                    case Interstitial:
                        adapter.interstitialPlacements.clear();
                        for (ValueItem id : ids) {
                            adapter.interstitialPlacements.add(new AdapterEvent(id.value, id));
                        }
                        break;
                    case Banner:
                        adapter.bannerPlacements.clear();
                        for (ValueItem id : ids) {
                            adapter.bannerPlacements.add(new AdapterEvent(id.value, id));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each setter replaces the only listener for its type; passing null stops that type's events
     * from being delivered.
     */
    public void setRewardListener(AdEventListener listener) {
        rewardListener = listener;
    }

    public void setInterstitialListener(AdShowListener listener) {
        interstitialListener = listener;
    }

    public void setBannerListener(AdLoadListener listener) {
        bannerListener = listener;
    }

    /**
     * Returns null on any failure, including a call from the main thread, which this library
     * rejects; callers treat null as "ID unknown".
     */
    public AdvertisingIdClient.Info fetchAdvertisingInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Items are checked in order, then providers only if no item adapter had a loaded ad. Each
     * name is looked up in adapters and the first one reporting a loaded ad of this type ends the
     * search. Names with no loaded adapter are skipped.
     */
    public boolean isReady(ProviderConfig config, AdType type) {
        boolean hasAd = false;

        if (config != null) {
            if (config.items != null && !config.items.isEmpty()) {
                for (ProviderItem item : config.items) {
                    String name = item.key;
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }

                    AdAdapter adapter = adapters.get(name);
                    if (adapter != null) {
                        // hasAd is overwritten for every found adapter, but the break below stops
                        // at the first true, so an earlier true is never lost.
                        hasAd = adapter.isAdLoaded(type);
                    }

                    if (hasAd) {
                        break;
                    }
                }
            }

            if (!hasAd && config.providers != null) {
                for (ProviderDetail provider : config.providers) {
                    String name = provider.name;
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }

                    AdAdapter adapter = adapters.get(name);
                    if (adapter != null) {
                        hasAd = adapter.isAdLoaded(type);
                    }

                    if (hasAd) {
                        break;
                    }
                }
            }
        }

        return hasAd;
    }

    /**
     * Picks the placement config for the type, collects the adapters it names, and asks only the
     * first of them to show. Failures before that point are sent to the type's listener as code -1
     * on the caller's thread.
     */
    public void showAd(Activity activity, AdType type, JSONObject param) {
        ProviderConfig providerConfig = null;
        if (adConfig != null) {
            switch (type) {
                case Reward:
                    providerConfig = adConfig.reward;
                    break;
                case Interstitial:
                    providerConfig = adConfig.interstitial;
                    break;
                case Banner:
                    providerConfig = adConfig.banner;
                    break;
                default:
                    break;
            }
        }

        // Also reached before init completes, since adConfig is still null then; a banner request
        // in that state is replayed later by initAdapters.
        if (providerConfig == null) {
            MasError error = new MasError(-600000, "ad config is null");
            dispatchEvent(new AdResult(-1, type, error));
            Log.d(TAG, "ad config is null");

            return;
        }

        // The callback wraps every adapter event with this call's ad type, so dispatchEvent routes
        // it to the matching listener.
        List<AdAdapter> candidates = collectAdapters(providerConfig);
        AdapterCallback adapterCallback = new AdapterCallback() {
            @Override
            public void onAdvertEvent(int code, MasError error) {
                dispatchEvent(new AdResult(code, type, error));
            }
        };

        if (candidates.isEmpty()) {
            MasError error = new MasError(-600001, "ad adapters is null");
            dispatchEvent(new AdResult(-1, type, error));
        } else {
            // Only the first candidate is used, and there is no fallback to later adapters. The
            // show call is posted to the UI thread because this method can be reached from the
            // HTTP callback thread during banner replay.
            activity.runOnUiThread(() -> candidates.get(0).showAd(activity, type, param, adapterCallback));
        }
    }

    /**
     * Routes a result by ad type and code to the listener for that type. For reward, 2001 calls
     * onEarned, 1001 onOpened, 1002 onClosed and -1 onError; interstitial and banner map 1001,
     * 1002 and -1 in the same way.
     */
    private void dispatchEvent(AdResult result) {
        switch (result.getType()) {
            case Reward:
                if (rewardListener != null) {
                    // Codes with no case, and results for a type whose listener is null, are
                    // dropped silently.
                    switch (result.getCode()) {
                        case 2001:
                            rewardListener.onEarned(result);
                            break;
                        case 1001:
                            rewardListener.onOpened(result);
                            break;
                        case 1002:
                            rewardListener.onClosed(result);
                            break;
                        case -1:
                            rewardListener.onError(result, result.getError());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Interstitial:
                if (interstitialListener != null) {
                    switch (result.getCode()) {
                        case 1001:
                            interstitialListener.onShown(result);
                            break;
                        case 1002:
                            interstitialListener.onDismissed(result);
                            break;
                        case -1:
                            interstitialListener.onShowFailed(result, result.getError());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Banner:
                if (bannerListener != null) {
                    switch (result.getCode()) {
                        case 1001:
                            bannerListener.onSuccess(result);
                            break;
                        case 1002:
                            bannerListener.onClose(result);
                            break;
                        case -1:
                            bannerListener.onFailure(result, result.getError());
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an ordered, duplicate-free list of loaded adapters: item keys first, then provider
     * names. The order matters because showAd uses only the first entry.
     */
    private List<AdAdapter> collectAdapters(ProviderConfig config) {
        List<AdAdapter> list = new ArrayList<>();
        if (config.items != null && !config.items.isEmpty()) {
            for (ProviderItem item : config.items) {
                String name = item.key;
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                AdAdapter adapter = adapters.get(name);
                // The list check stops an adapter named by both an item and a provider from being
                // added twice; names with no loaded adapter are logged and skipped.
                if (adapter != null && !list.contains(adapter)) {
                    list.add(adapter);
                } else {
                    Log.d(TAG, "mediation adapter uninitialized - " + name);
                }
            }
        }

        if (config.providers != null) {
            for (ProviderDetail provider : config.providers) {
                String name = provider.name;
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                AdAdapter adapter = adapters.get(name);
                if (adapter != null && !list.contains(adapter)) {
                    list.add(adapter);
                } else {
                    Log.d(TAG, "network adapter uninitialized - " + name);
                }
            }
        }

        return list;
    }

    /**
     * Same readiness rule as the other ad types, applied to the banner placement config.
     */
    public boolean isBannerReady() {
        return isReady(adConfig != null ? adConfig.banner : null, AdType.Banner);
    }

    /**
     * Passes a null placement, align 34 and offsets 0 and 0 to showBannerAt, which stores the
     * offset as "0,0".
     */
    public void showBanner(Activity activity) {
        // default banner alignment, no offset
        showBannerAt(activity, null, 34, 0, 0);
    }

    /**
     * Packs the arguments into params for the adapter. A placement is added only when non-empty,
     * the alignment value is passed through unchanged, and the offsets are joined with a comma, so
     * offsets 10 and -5 give "10,-5".
     */
    public void showBannerAt(Activity activity, String placement, int align, int offsetX, int offsetY) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(placement)) {
                params.put("arg_placement", placement);
            }
            params.put("arg_banner_align", align);
            params.put("arg_banner_offset", offsetX + "," + offsetY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Saved before showing so that, if the config is not ready yet, initAdapters can show the
        // banner again with these same params.
        bannerRequested = true;
        bannerConfig = params;
        showAd(activity, AdType.Banner, bannerConfig);
    }

    /**
     * Fallback version, used when the manifest has no SDK version name and when building the
     * config request without a stored version.
     */
    public static String getSdkVersion() {
        return "4.2.1";
    }
}
