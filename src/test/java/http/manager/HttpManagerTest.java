/*
 * Checks that HttpManager.init leaves behind the object that l.b() returns, holding the
 * application as context, 30000 ms connect and read timeouts and a network executor. It also
 * checks that later init calls, on the same manager or on a new one, leave that same object in
 * place.
 */
package http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;

import d.l.c.h_2;
import d.l.c.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Test
    public void initConfiguresOnceWithThirtySecondTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        HttpManager.getInstance().init(app);

        h_2 config = l.b();
        assertNotNull(config);
        assertSame(app, config.context);
        assertEquals(30000, config.connectTimeout);
        assertEquals(30000, config.readTimeout);
        assertNotNull(config.networkExecutor);

        // A second call on the same manager, and a first call on another one, leave it as it was.
        ContextWrapper other = new ContextWrapper(app);
        HttpManager.getInstance().init(other);
        // A freshly built HttpManager is still refused, so the configuration is not kept per
        // instance.
        new HttpManager().init(other);
        assertSame(config, l.b());
    }
}
