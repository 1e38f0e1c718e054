/*
 * Stand-in for the HTTP library that HttpManager sets up under the names d.l.c.*, which no
 * registry reachable here serves: the configuration it is built with, and its builder.
 */
package d.l.c;

import android.content.Context;

public class h_2 {
    public final Context context;
    public final int connectTimeout;
    public final int readTimeout;
    public final r networkExecutor;

    private h_2(b_2 builder) {
        this.context = builder.context;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.networkExecutor = builder.networkExecutor;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public static final class b_2 {
        private final Context context;
        private int connectTimeout;
        private int readTimeout;
        private r networkExecutor;

        private b_2(Context context) {
            this.context = context;
        }

        public b_2 a(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public b_2 b(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public b_2 a(r networkExecutor) {
            this.networkExecutor = networkExecutor;
            return this;
        }

        public h_2 a() {
            return new h_2(this);
        }
    }
}
