/*
 * Checks SensorHelper on its own: a second init call is ignored, and track drops events with an
 * empty or null id or with null properties. Results are read from the analytics SDK's log through
 * SdkUtilsTest.trackedEvents.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refusesSecondInit() throws Exception {
        SensorHelper helper = new SensorHelper();
        helper.init(context, "https://first.example/sa", false);
        // Uses a different URL and debug flag, so the logged event shows which init took effect.
        helper.init(context, "https://second.example/sa", true);
        helper.track("adInit", new JSONObject());

        List<String> events = SdkUtilsTest.trackedEvents();
        assertEquals(1, events.size());
        // "[DEBUG_OFF]" and this URL can only come from the first init's false flag and URL.
        assertTrue(events.get(0).contains("[DEBUG_OFF] https://first.example/sa"));
    }

    @Test
    public void dropsEventWithEmptyIdOrNullProperties() throws Exception {
        SensorHelper helper = new SensorHelper();
        helper.init(context, "https://first.example/sa", false);
        helper.track("", new JSONObject());
        helper.track(null, new JSONObject());
        helper.track("adInit", null);
        assertTrue(SdkUtilsTest.trackedEvents().isEmpty());

        // A valid event sent after the dropped ones still goes through, so the rejected calls left
        // the helper usable.
        helper.track("adInit", new JSONObject());
        assertEquals(1, SdkUtilsTest.trackedEvents().size());
    }
}
