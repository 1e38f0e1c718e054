/*
 * Sets up an HTTP client once per process through a lazily created singleton. init records the
 * context, runs initHttp, calls l.a(1) and marks itself initialized, so later calls return at once
 * even with another context. initHttp builds the client with h_2's builder from whichever context
 * it has and passes it to l.a, unless l.b() already returns non-null.
 */
package http.manager;

import android.content.Context;

import d.l.c.h_2;
import d.l.c.i_2;
import d.l.c.l;
import d.l.c.r;

public class HttpManager {
    private static HttpManager instance;

    private boolean initialized = false;
    private Context appContext;
    private h_2 httpClient;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private synchronized void initHttp(Context context) {
        if (l.b()!= null) {
            return;
        }
        if (httpClient == null) {
            // init assigns appContext before calling, so this branch runs for any non-null context
            // from init, and the builder gets that context as given, not its application context.
            if (appContext != null) {
                h_2.b_2 config = h_2.a(appContext);
                config.a(30000);
                config.b(30000);
                config.a(new r());
                httpClient = config.a();
                i_2.a("[Yodo1HttpManage] ：NoHttp.conifg = " + System.currentTimeMillis());
            } else if (context != null) {
                appContext = context.getApplicationContext();
                h_2.b_2 config = h_2.a(context);
                config.a(30000);
                config.b(30000);
                config.a(new r());
                httpClient = config.a();
                i_2.a("[Yodo1HttpManage] ：NoHttp.conifg: " + System.currentTimeMillis());
            }
        }
        if (httpClient != null) {
            i_2.a("[Yodo1HttpManage] ：NoHttp.initialize: " + System.currentTimeMillis());
            l.a(httpClient);
        }
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        this.appContext = context;
        i_2.a("[Yodo1HttpManage] ：Yodo1HttpManage init..begin ." + System.currentTimeMillis());
        initHttp(this.appContext);
        l.a(1);
        initialized = true;
        i_2.a("[Yodo1HttpManage] ：Yodo1HttpManage init...end " + System.currentTimeMillis());
    }
}
