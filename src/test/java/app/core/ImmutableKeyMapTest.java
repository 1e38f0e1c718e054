package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ImmutableKeyMapTest {
    /**
     * Keys are compared by identity, so the tests share these constants rather than creating a key
     * at each use.
     */
    private static final ImmutableKeyMap.MapKey<String> NAME = ImmutableKeyMap.MapKey.of("name");
    private static final ImmutableKeyMap.MapKey<Integer> SIZE = ImmutableKeyMap.MapKey.of("size");

    @Test
    public void builderSetsRemovesAndBuilds() {
        // SIZE is set twice, and the later value wins, as the check for 2 shows.
        ImmutableKeyMap.Builder builder = ImmutableKeyMap.newBuilder().set(NAME, "a").set(SIZE, 1).set(SIZE, 2);
        ImmutableKeyMap first = builder.build();
        assertEquals("a", first.get(NAME));
        assertEquals(Integer.valueOf(2), first.get(SIZE));

        // Setting on the same builder after build leaves the built map untouched.
        ImmutableKeyMap second = builder.set(NAME, "b").build();
        assertEquals("a", first.get(NAME));
        assertEquals("b", second.get(NAME));
        assertEquals(Integer.valueOf(2), second.get(SIZE));

        // A key removed from a map's builder stays removed, whether it was built or only staged.
        ImmutableKeyMap third = second.toBuilder().set(NAME, "c").remove(NAME).remove(SIZE).build();
        assertNull(third.get(NAME));
        assertNull(third.get(SIZE));
        // With both keys removed the map equals EMPTY, so equality depends only on the entries and
        // not on how the map was built.
        assertEquals(ImmutableKeyMap.EMPTY, third);
        assertEquals(Integer.valueOf(2), second.get(SIZE));
    }

    @Test
    public void equalMapsAreEqualWithEqualHashCodes() {
        ImmutableKeyMap one = ImmutableKeyMap.newBuilder().set(NAME, "a").set(SIZE, 1).build();
        // These are the same entries set in the other order, so equality and hash code must not
        // depend on insertion order.
        ImmutableKeyMap two = ImmutableKeyMap.newBuilder().set(SIZE, 1).set(NAME, "a").build();
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());

        assertNotEquals(one, two.toBuilder().set(SIZE, 3).build());
        assertNotEquals(one, two.toBuilder().remove(SIZE).build());
        // Keys match by identity, so a second key of the same name is a different key.
        assertNotEquals(one, two.toBuilder().remove(SIZE).set(ImmutableKeyMap.MapKey.of("size"), 1).build());
    }
}
