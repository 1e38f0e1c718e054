/*
 * Tests SdkUtils.init and track under Robolectric. init stores the game key, starts a SensorHelper
 * and registers super properties taken from the app's manifest meta-data; track sends events,
 * which the analytics SDK writes as log lines under the "SensorsDataAPI" tag. setUp resets
 * SdkUtils' static fields by reflection, so each test starts uninitialized with a fresh helper.
 * Events are checked by parsing those log lines.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.yodo1.sdk.kit.prefs.KitPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private Context context;

    /**
     * SdkUtils keeps its state in static fields, so without these resets an earlier test's init
     * would carry over into the next.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        setStatic("initialized", false);
        setStatic("appContext", null);
        setStatic("sensorHelper", new SensorHelper());
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = SdkUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Writes into the shadow package's application meta-data, which the code under test reads as
     * manifest values. metaData must already exist for putString to succeed.
     */
    private void putMetaData(String key, String value) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** The log lines that the analytics SDK wrote for tracked events. */
    static List<String> trackedEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SensorsDataAPI")) {
            events.add(item.msg);
        }
        return events;
    }

    static JSONObject properties(String event) throws Exception {
        // The log message starts with a header line such as one holding "project=default", and the
        // JSON follows the first newline. If there is no newline, indexOf gives -1 and the whole
        // message is parsed.
        return new JSONObject(event.substring(event.indexOf('\n') + 1)).getJSONObject("properties");
    }

    @Test
    public void initStoresKeyStartsOnceAndRegistersSuperProperties() throws Exception {
        putMetaData("MAS_SDK_TYPE", "mas_gp");
        putMetaData("MAS_SDK_VERSION_NAME", "4.1.0");
        putMetaData("PUBLISH_CHANNEL_CODE", "GooglePlay");
        SdkUtils.init(context, "key1");
        // The production flag is set only between the two init calls. Had the second call taken
        // effect, the event would show project=production and the key key2.
        putMetaData("LocalIsSensorProduction", "true");
        SdkUtils.init(context, "key2");

        assertEquals("key1", KitPreferences.getString(context, "game_appkey"));
        SdkUtils.track("adInit", new JSONObject().put("initAction", "response"));

        List<String> events = trackedEvents();
        // Exactly one event shows that the second init did not start a second helper.
        assertEquals(1, events.size());
        assertTrue(events.get(0).contains("project=default\n"));
        JSONObject props = properties(events.get(0));
        assertEquals("response", props.getString("initAction"));
        assertEquals("key1", props.getString("gameKey"));
        assertEquals(context.getPackageName(), props.getString("gameBundleId"));
        assertEquals("mas_gp", props.getString("sdkType"));
        assertEquals("4.1.0", props.getString("sdkVersion"));
        assertEquals("GooglePlay", props.getString("publishChannelCode"));
    }

    @Test
    public void initUsesProductionUrlWhenConfigIsTrue() throws Exception {
        putMetaData("LocalIsSensorProduction", "true");
        SdkUtils.init(context, "key1");
        SdkUtils.track("adInit", new JSONObject());

        assertTrue(trackedEvents().get(0).contains("project=production"));
    }

    @Test
    public void trackBeforeInitDoesNothing() throws Exception {
        // Before init, track neither logs an event nor throws.
        SdkUtils.track("adInit", new JSONObject().put("initAction", "error"));

        assertTrue(trackedEvents().isEmpty());
    }

    @Test
    public void trackMergesOnlineParamsOverCallerProperties() throws Exception {
        // The stored online config array is applied over the caller's properties. "level" replaces
        // the caller's "1" with "9", the entry without a value removes "gone", the plain string
        // "bad" is skipped without stopping the rest, and "extra" is added although the caller
        // never sent it.
        KitPreferences.putString(context, "online_config_params",
                "[{\"key\":\"level\",\"value\":\"9\"},{\"key\":\"gone\"},\"bad\",{\"key\":\"extra\",\"value\":\"e\"}]");
        SdkUtils.init(context, "key1");
        SdkUtils.track("adInit", new JSONObject().put("level", "1").put("gone", "b").put("keep", "a"));

        JSONObject props = properties(trackedEvents().get(0));
        assertEquals("9", props.getString("level"));
        assertFalse(props.has("gone"));
        assertEquals("a", props.getString("keep"));
        assertEquals("e", props.getString("extra"));
    }
}
