/*
 * Supplies the platform's default TLS socket factory and a hostname verifier that defers to the
 * default verifier.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SslUtils
{
    private static final HostnameVerifier hostnameVerifier;

    static
    {
        hostnameVerifier = new HostnameVerifier()
        {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is fetched on every call, so a later change to
                // HttpsURLConnection's default verifier applies here too.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    public static HostnameVerifier getHostnameVerifier()
    {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSocketFactory()
    {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
