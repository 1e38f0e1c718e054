/*
 * Drives AdManager's load path against a MockWebServer standing in for the config endpoint: setUp
 * clears both singletons and points the API meta-data at the mock, serve queues the JSON the next
 * request gets, and load waits for onReady or onFailed while draining the main looper. Tests then
 * check the error code for each bad input, what the init request carries, which ads count as
 * loaded, log lines, and the ordered events listen records.
 */
package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import advert.error.MasError;
import advert.result.AdResult;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import sdk.mas.helper.MasHelper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, started in setUp
     * and closed in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the listeners from listen in the order callbacks arrive, so a test can compare it
     * as one list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private boolean ready;
    private MasError failure;

    @Before
    public void setUp() throws Exception {
        // Both singletons keep state between loads; each test starts from fresh ones.
        for (Class<?> type : Arrays.asList(MasHelper.class, AdManager.class)) {
            // Setting null on a null target works only for a static field, so each class must
            // declare a static field named instance or setUp fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.start();
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // This entry overrides where init posts, so requests reach the mock at /v1/init/ followed
        // by the app key, as a later path assertion shows.
        metaData.putBoolean("com.yodo1.mas.DEBUG", true);
        metaData.putString("com.yodo1.mas.API", server.url("/v1/init/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void load(String appKey) {
        // Cleared first so an outcome left from an earlier load in the same test is not taken for
        // this one.
        ready = false;
        failure = null;
        AdManager.getInstance().load(activity, appKey, new AdManager.AdCallback() {
            @Override
            public void onReady() {
                ready = true;
            }

            @Override
            public void onFailed(MasError error) {
                failure = error;
            }
        });
        // After ten seconds it gives up with both outcomes unset; a test that then reads failure
        // fails with a NullPointerException instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!ready && failure == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper only run when the test idles it, so each pass
            // drains them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private void serve(String config) {
        server.enqueue(new MockResponse().setBody(config));
    }

    private boolean logged(String text) throws InterruptedException {
        // The status is printed on the network thread just after the callback is posted.
        for (int i = 0; i < 200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[Yodo1MasHelper]")) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(10);
        }
        return false;
    }

    private void listen() {
        // Each callback records its message, errors with the code in front and banner events with
        // success or close in front, so one list shows both order and kind.
        AdManager.getInstance().setInterstitialListener(new AdManager.AdShowListener() {
            @Override
            public void onShown(AdResult result) {
                events.add(result.getMessage());
            }

            @Override
            public void onShowFailed(AdResult result, MasError error) {
                events.add(error.getCode() + " " + result.getMessage());
            }

            @Override
            public void onDismissed(AdResult result) {
                events.add(result.getMessage());
            }
        });
        AdManager.getInstance().setRewardListener(new AdManager.AdEventListener() {
            @Override
            public void onOpened(AdResult result) {
                events.add(result.getMessage());
            }

            @Override
            public void onError(AdResult result, MasError error) {
                events.add(error.getCode() + " " + result.getMessage());
            }

            @Override
            public void onClosed(AdResult result) {
                events.add(result.getMessage());
            }

            @Override
            public void onEarned(AdResult result) {
                events.add(result.getMessage());
            }
        });
        AdManager.getInstance().setBannerListener(new AdManager.AdLoadListener() {
            @Override
            public void onSuccess(AdResult result) {
                events.add("success " + result.getMessage());
            }

            @Override
            public void onFailure(AdResult result, MasError error) {
                events.add(error.getCode() + " " + result.getMessage());
            }

            @Override
            public void onClose(AdResult result) {
                events.add("close " + result.getMessage());
            }
        });
    }

    @Test
    public void emptyKeyOrNoServerFails() throws Exception {
        // An empty key is expected to fail with -400000 before any request reaches the server.
        load("");
        assertEquals(-400000, failure.getCode());
        assertEquals(0, server.getRequestCount());

        // With the server closed the connection itself fails, which the test expects as -100000
        // and as a logged init failure.
        server.close();
        load("key");
        assertEquals(-100000, failure.getCode());
        assertTrue(logged("Init failed (Error Code: -100000"));
    }

    @Test
    public void servedConfigCreatesItsAdaptersAndReportsReady() throws Exception {
        // No "mode": the config is taken as it is, not as test mode.
        serve("{\"name\":\"" + activity.getPackageName() + "\",\"section\":{\"apps\":[{\"appId\":\"yodo1\"}]},"
                + "\"placements\":{\"interstitial\":{\"items\":[{\"key\":\"yodo1\",\"value\":\"i1\"}]}}}");
        load("key");

        assertTrue(ready);
        // The first recorded request is the init call: a POST whose path carries the key and a
        // country query, with the SDK version both as a header and in the JSON body.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath().startsWith("/v1/init/key?country="));
        assertEquals(MasHelper.getSdkVersion(), request.getHeader("sdk-version"));
        assertTrue(request.getBody().readUtf8().contains("\"sdk_version\""));
        // The interstitial placement names the network listed in section apps, so it is loaded; no
        // reward placement is served, so reward is not.
        assertTrue(AdManager.getInstance().isInterstitialLoaded());
        assertFalse(AdManager.getInstance().isRewardLoaded());
        assertTrue(logged("Init Status: Init successfully"));
        assertTrue(logged("Test Ad: Off"));
    }

    @Test
    public void mismatchedBundleOrIncompleteConfigFails() throws Exception {
        // A name that is neither the package name nor "null" is expected as -400001, while the
        // next configs named "null" get past that check and fail on their content instead.
        serve("{\"name\":\"other.app\",\"section\":{\"apps\":[{\"appId\":\"yodo1\"}]},\"placements\":{}}");
        load("key");
        assertEquals(-400001, failure.getCode());

        serve("{\"name\":\"null\",\"placements\":{}}");
        load("key");
        assertEquals(-100501, failure.getCode());

        // A config with no placements fails like one with no section, and leaves no interstitial
        // loaded.
        serve("{\"name\":\"null\",\"section\":{}}");
        load("key");
        assertEquals(-100501, failure.getCode());
        assertFalse(AdManager.getInstance().isInterstitialLoaded());

        // Non-JSON and a body cut off mid-transfer are expected to give the same -100501 as
        // incomplete JSON.
        serve("<html></html>");
        load("key");
        assertEquals(-100501, failure.getCode());

        server.enqueue(new MockResponse().setBody("{}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        load("key");
        assertEquals(-100501, failure.getCode());
    }

    @Test
    public void noMetaDataAsksTheReleaseServer() throws Exception {
        // Without meta-data there is no API override, so the request goes to the release host
        // named in the CONNECT line checked below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        // The mock server stands as the proxy and refuses the tunnel.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(server.getHostName(), server.getPort())));
        server.enqueue(new MockResponse().setResponseCode(403));
        try {
            load("key");
        } finally {
            // Restored in finally so a failing load cannot leave later tests routed through the
            // mock as a proxy.
            ProxySelector.setDefault(system);
        }
        assertEquals(-100000, failure.getCode());
        assertEquals("CONNECT sdk.mas.yodo1.com:443 HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void destroyingTheActivityDuringInitStillReportsReady() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The config is served only once the activity is destroyed.
        new Handler(Looper.getMainLooper()).post(() -> {
            controller.destroy();
            // Until this runs the mock has no queued response, so the init request waits on it
            // while the activity is destroyed.
            serve("{\"name\":\"null\",\"section\":{},\"placements\":{}}");
        });
        load("key");
        assertTrue(ready);
    }

    @Test
    public void testModeShowsYodo1AdsThroughTheListeners() throws Exception {
        // A mode of 1 turns on test ads, which the log then reports as Test Ad: On.
        serve("{\"name\":\"null\",\"mode\":1,\"section\":{\"slots\":[],\"apps\":[]},\"placements\":{}}");
        load("key");
        assertTrue(ready);
        assertTrue(logged("Test Ad: On"));
        listen();
        AdManager manager = AdManager.getInstance();

        assertTrue(manager.isInterstitialLoaded());
        manager.showInterstitial(activity);
        assertTrue(manager.isRewardLoaded());
        manager.showReward(activity);
        assertTrue(manager.isBannerLoaded());
        manager.showBanner(activity);

        // Interstitial and reward events arrive in call order, and Reward Earned comes between
        // opened and closed.
        assertEquals(Arrays.asList("Interstitial Opened", "Interstitial Closed",
                "Reward Opened", "Reward Earned", "Reward Closed",
                "success Banner Opened", "close Banner Closed"), events);
    }

    @Test
    public void testModeFillsASectionWithoutLists() throws Exception {
        serve("{\"name\":\"null\",\"mode\":1,\"section\":{},\"placements\":{}}");
        load("key");
        assertTrue(ready);
        assertTrue(AdManager.getInstance().isRewardLoaded());
    }

    @Test
    public void showingWithoutConfigOrAdapterReportsTheError() throws Exception {
        listen();
        // Showing before any config has loaded is expected to report -600000 through onShowFailed.
        AdManager.getInstance().showInterstitial(activity);

        // A placement that names a network with no adapter.
        serve("{\"name\":\"null\",\"section\":{\"apps\":[]},\"placements\":{\"reward\":{\"items\":[{\"key\":\"admob\",\"value\":\"r1\"}]}}}");
        load("key");
        assertTrue(ready);
        // The reward placement's network has no adapter, so reward is not loaded and showing it
        // reports -600001 through onError.
        assertFalse(AdManager.getInstance().isRewardLoaded());
        AdManager.getInstance().showReward(activity);

        assertEquals(Arrays.asList(
                "-600000 Interstitial Error: {\"code\":-600000,\"message\":\"ad config is null\"}",
                "-600001 Reward Error: {\"code\":-600001,\"message\":\"ad adapters is null\"}"), events);
    }
}
