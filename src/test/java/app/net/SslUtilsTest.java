/*
 * Checks that SslUtils.getHostnameVerifier gives a verifier that consults HttpsURLConnection's
 * current default verifier at each call, rather than one fixed when it was obtained. The test
 * swaps the global default twice and restores the original in finally.
 */
package app.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

public class SslUtilsTest {

    @Test
    public void verifierDefersToTheCurrentDefault() {
        HostnameVerifier original = HttpsURLConnection.getDefaultHostnameVerifier();
        HostnameVerifier verifier = SslUtils.getHostnameVerifier();
        try {
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> host.equals("a.example"));
            // A null session is enough here, because the installed lambdas look only at the host
            // name.
            assertTrue(verifier.verify("a.example", null));
            assertFalse(verifier.verify("b.example", null));

            // A default set after the verifier was obtained is used too.
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> host.equals("b.example"));
            assertTrue(verifier.verify("b.example", null));
            assertFalse(verifier.verify("a.example", null));
        } finally {
            // The default is process-wide, so a lambda left installed would affect every later
            // test.
            HttpsURLConnection.setDefaultHostnameVerifier(original);
        }
    }
}
