/*
 * Keeps three concurrent maps of instrumented objects, keyed by the numeric id inside each
 * object's log id, and reachable through one shared instance created at class load. Callers add to
 * and remove from each map separately, and nothing here keeps the three in step. The sorted map is
 * a skip list, so its keys stay in ascending id order. The nested SecurityInfo classes read
 * details from a TLS session.
 */
package app.core;

import com.google.common.base.Preconditions;

import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class StreamRegistry
{
    private static final Logger LOGGER;
    
    static {
        LOGGER = Logger.getLogger(StreamRegistry.class.getName());
    }
    
    /**
     * Peer certificates cannot be read when the peer was not verified. In that case the
     * constructor logs at FINE with the peer host and still returns normally.
     */
    public static final class SecurityInfo
    {
        public SecurityInfo(SSLSession session) {
            session.getCipherSuite();
            final Certificate[] localCertificates = session.getLocalCertificates();
            if (localCertificates != null) {
                final Certificate certificate0 = localCertificates[0];
            }
            try {
                final Certificate[] peerCertificates = session.getPeerCertificates();
                if (peerCertificates != null) {
                    final Certificate certificate1 = peerCertificates[0];
                }
            }
            catch (SSLPeerUnverifiedException ex) {
                StreamRegistry.LOGGER.log(Level.FINE, String.format("Peer cert not available for peerHost=%s", session.getPeerHost()), ex);
            }
        }
    }
    
    public static final class SecurityInfoWrapper
    {
        public SecurityInfoWrapper(SecurityInfo securityInfo) {
            // Rejects a null argument with a NullPointerException.
            Preconditions.checkNotNull(securityInfo);
        }
    }
    
    private static final StreamRegistry instance;
    private final ConcurrentNavigableMap<Long, Instrumented<Object>> sortedRegistry;
    private final ConcurrentMap<Long, Instrumented<Object>> primaryRegistry;
    private final ConcurrentMap<Long, Instrumented<Object>> secondaryRegistry;
    
    static {
        instance = new StreamRegistry();
    }
    
    /**
     * The constructor is public, so separate registries can be created besides the shared one from
     * getInstance.
     */
    public StreamRegistry() {
        this.sortedRegistry = new ConcurrentSkipListMap<Long, Instrumented<Object>>();
        this.primaryRegistry = new ConcurrentHashMap<Long, Instrumented<Object>>();
        this.secondaryRegistry = new ConcurrentHashMap<Long, Instrumented<Object>>();
    }
    
    public static StreamRegistry getInstance() {
        return StreamRegistry.instance;
    }
    
    /**
     * A second object with the same id replaces the first.
     */
    private static <T extends Instrumented<?>> void put(final Map<Long, T> map, final T t) {
        map.put(t.getLogId().getId(), t);
    }
    
    /**
     * Removal goes by id alone, so any object with the same id removes the stored entry. getId
     * accepting an Instrumented means Instrumented is an Identified.
     */
    private static <T extends Instrumented<?>> void remove(final Map<Long, T> map, final T t) {
        map.remove(getId(t));
    }
    
    public void removeSecondary(Instrumented<Object> t) {
        remove(this.secondaryRegistry, t);
    }
    
    public void removeSorted(Instrumented<Object> t) {
        remove(this.sortedRegistry, t);
    }
    
    public void removePrimary(Instrumented<Object> t) {
        remove(this.primaryRegistry, t);
    }
    
    public void addPrimary(Instrumented<Object> t) {
        put(this.primaryRegistry, t);
    }
    
    public static long getId(final Identified identified) {
        return identified.getLogId().getId();
    }
    
    public void addSecondary(Instrumented<Object> t) {
        put(this.secondaryRegistry, t);
    }
    
    public void addSorted(Instrumented<Object> t) {
        put(this.sortedRegistry, t);
    }
}
