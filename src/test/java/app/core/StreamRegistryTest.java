/*
 * Exercises StreamRegistry's three maps, primary, secondary and sorted, which are keyed by the
 * long id in each Instrumented object's LogId. The test reads the maps directly by reflection to
 * see what each add and remove call stored. getInstance returns a shared singleton, so the test
 * removes every entry it added before it ends.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

public class StreamRegistryTest {

    // The registries are private; the test reads them by reflection only.
    private static Map<?, ?> registry(StreamRegistry streams, String name) throws Exception {
        Field field = StreamRegistry.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<?, ?>) field.get(streams);
    }

    @Test
    public void addsAndRemovesByLogId() throws Exception {
        StreamRegistry streams = StreamRegistry.getInstance();
        // first and sameId are distinct objects carrying the same id 41; other carries 42.
        Instrumented<Object> first = () -> new Identified.LogId(41L);
        Instrumented<Object> sameId = () -> new Identified.LogId(41L);
        Instrumented<Object> other = () -> new Identified.LogId(42L);
        Map<?, ?> primary = registry(streams, "primaryRegistry");
        Map<?, ?> secondary = registry(streams, "secondaryRegistry");
        Map<?, ?> sorted = registry(streams, "sortedRegistry");

        streams.addPrimary(first);
        streams.addSecondary(other);
        streams.addSorted(other);
        streams.addSorted(first);
        assertSame(first, primary.get(41L));
        assertFalse(primary.containsKey(42L));
        assertSame(other, secondary.get(42L));
        // The sorted map iterates in key order: 42 was added before 41, yet 41 comes first. The
        // cast treats the keys as Long.
        assertEquals(41L, ((Map<Long, ?>) sorted).keySet().iterator().next().longValue());

        // The same id replaces the entry, and removing any object with that id drops it.
        streams.addPrimary(sameId);
        assertSame(sameId, primary.get(41L));
        // This removes sameId's entry as well, because removal goes by the id 41 and not by the
        // object stored.
        streams.removePrimary(first);
        assertFalse(primary.containsKey(41L));

        streams.removeSecondary(other);
        streams.removeSorted(first);
        assertFalse(secondary.containsKey(42L));
        assertFalse(sorted.containsKey(41L));
        assertSame(other, sorted.get(42L));
        // Leaves the shared singleton's sorted map as the test found it.
        streams.removeSorted(other);
    }
}
