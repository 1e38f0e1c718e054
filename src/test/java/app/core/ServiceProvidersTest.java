/*
 * Checks how ServiceProviders.loadProviders and firstProvider pick and order providers, using a
 * small family of Provider subclasses whose priority and availability are fixed per class. Each
 * call passes the candidate classes explicitly, with this test's class loader and a
 * PriorityProvider that reads those two values. The results therefore depend only on the numbers
 * written in the nested classes and on their class names.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.ServiceConfigurationError;

import org.junit.Test;

public class ServiceProvidersTest {

    /**
     * Base type of the providers loaded here. available defaults to true, so among the classes
     * tried only Missing is unavailable.
     */
    public abstract static class Provider {
        abstract int priority();

        boolean available() {
            return true;
        }
    }

    public static class Low extends Provider {
        int priority() { return 1; }
    }

    public static class HighA extends Provider {
        int priority() { return 5; }
    }

    public static class HighB extends Provider {
        int priority() { return 5; }
    }

    /**
     * Has the highest priority yet is unavailable. The expected size of 3 shows that unavailable
     * providers are dropped, not ranked last.
     */
    public static class Missing extends Provider {
        int priority() { return 9; }
        boolean available() { return false; }
    }

    /**
     * Has only a one-argument constructor, so creating it without arguments fails and
     * loadProviders must report it.
     */
    public static class NoDefaultConstructor extends Provider {
        public NoDefaultConstructor(int unused) {
        }

        int priority() { return 0; }
    }

    /**
     * Lets ServiceProviders rank providers without knowing the Provider type; it forwards each
     * question to the instance itself.
     */
    private static final ServiceProviders.PriorityProvider<Provider> PRIORITIES = new ServiceProviders.PriorityProvider<Provider>() {
        public boolean isAvailable(Provider p) {
            return p.available();
        }

        public int getPriority(Provider p) {
            return p.priority();
        }
    };

    /**
     * The classes are passed in the order given, which differs from the expected result, so what
     * the test sees is the sorting.
     */
    private static List<Provider> load(Class<?>... classes) {
        return ServiceProviders.loadProviders(Provider.class, Arrays.<Class<?>>asList(classes),
                ServiceProvidersTest.class.getClassLoader(), PRIORITIES);
    }

    @Test
    public void ordersAvailableProvidersByPriorityThenClassName() {
        List<Provider> providers = load(Low.class, HighA.class, Missing.class, HighB.class);
        assertEquals(3, providers.size());
        // Highest priority first; ties by class name in reverse, as the comparator is reversed whole.
        assertSame(HighB.class, providers.get(0).getClass());
        assertSame(HighA.class, providers.get(1).getClass());
        assertSame(Low.class, providers.get(2).getClass());
        // firstProvider picks the same winner as the head of the list: with HighA and HighB tied
        // at 5, HighB comes first.
        assertSame(HighB.class, ServiceProviders.firstProvider(Provider.class,
                Arrays.<Class<?>>asList(HighA.class, HighB.class), ServiceProvidersTest.class.getClassLoader(), PRIORITIES).getClass());
    }

    @Test
    public void reportsAClassItCannotCreate() {
        try {
            // Low can be created, so any error comes from NoDefaultConstructor alone.
            load(Low.class, NoDefaultConstructor.class);
            fail("no error for a class without a public no-arg constructor");
        } catch (ServiceConfigurationError e) {
            // The message doubles as the assertion text, so a failure shows what was actually
            // reported.
            assertTrue(e.getMessage(), e.getMessage().contains(NoDefaultConstructor.class.getName()));
        }
    }
}
