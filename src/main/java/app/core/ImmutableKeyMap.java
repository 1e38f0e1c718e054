/*
 * Stores typed values under key objects that are compared by identity, so two keys made from the
 * same name are still different keys. An instance never changes after it is built. All edits go
 * through a Builder, which holds a base map plus a separate map of pending writes. build() merges
 * the two, with pending values winning, and hands the result to a new instance. Equality and
 * hashing work on entries, so two maps built separately with the same key objects and equal values
 * compare equal.
 */
package app.core;

import com.google.common.base.Objects;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class ImmutableKeyMap
{
    /**
     * MapKey does not override equals or hashCode, so each call to of returns a distinct key, and
     * lookups match only that exact object.
     */
    public static final class MapKey<T> {
        private final String name;

        private MapKey(String name) {
            this.name = name;
        }

        public static <T> MapKey<T> of(String name) {
            return new MapKey<>(name);
        }

        public String toString() {
            return this.name;
        }
    }

    public static final class Builder {
        private ImmutableKeyMap base;
        private Map<MapKey<?>, Object> pendingEntries;

        private Builder(ImmutableKeyMap base) {
            this.base = base;
        }

        /**
         * expectedSize only sizes the map when it is first created; later calls return the
         * existing map unchanged.
         */
        private Map<MapKey<?>, Object> ensurePendingEntries(int expectedSize) {
            if (this.pendingEntries == null) {
                this.pendingEntries = new IdentityHashMap<>(expectedSize);
            }

            return this.pendingEntries;
        }

        public <T> Builder set(MapKey<T> key, T value) {
            ensurePendingEntries(1).put(key, value);
            return this;
        }

        /**
         * Rebuilds the base without the key instead of recording a removal. It copies only when
         * the key is present, so removing from EMPTY makes no copy.
         */
        public <T> Builder remove(MapKey<T> key) {
            if (this.base.entries.containsKey(key)) {
                IdentityHashMap<MapKey<?>, Object> tmpMap = new IdentityHashMap<>(this.base.entries);
                tmpMap.remove(key);
                this.base = new ImmutableKeyMap(tmpMap);
            }
            if (this.pendingEntries != null) {
                this.pendingEntries.remove(key);
            }
            return this;
        }

        public ImmutableKeyMap build() {
            if (this.pendingEntries != null) {
                if (!this.base.entries.isEmpty()) {
                    for (Map.Entry<MapKey<?>, Object> entry: this.base.entries.entrySet()) {
                        if (!this.pendingEntries.containsKey(entry.getKey())) {
                            this.pendingEntries.put(entry.getKey(), entry.getValue());
                        }
                    }

                }
                // The pending map is handed over without a copy, so clearing the field below is
                // what stops later set calls from changing the map just built.
                this.base = new ImmutableKeyMap(this.pendingEntries);
                this.pendingEntries = null;
            }
            // With no pending writes the base itself is returned; for example,
            // newBuilder().build() returns EMPTY.
            return this.base;
        }
    }

    public static Builder newBuilder() {
        return new Builder(EMPTY);
    }

    private final Map<MapKey<?>, Object> entries;
    public static final ImmutableKeyMap EMPTY = new ImmutableKeyMap(Collections.<MapKey<?>, Object>emptyMap());

    private ImmutableKeyMap(Map<MapKey<?>, Object> entries) {
        this.entries = entries;
    }

    /**
     * The cast relies on set having stored a T for this key. A missing key and a stored null both
     * give null.
     */
    public <T> T get(MapKey<T> key) {
        return (T) this.entries.get(key);
    }

    public Builder toBuilder() {
        return new Builder(this);
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImmutableKeyMap that = (ImmutableKeyMap) o;

        if (entries.size() != that.entries.size()) {
            return false;
        }

        for (Map.Entry<MapKey<?>, Object> entry : this.entries.entrySet()) {
            if (!that.entries.containsKey(entry.getKey())) {
                return false;
            }
            if (!Objects.equal(entry.getValue(), that.entries.get(entry.getKey()))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Summing the per-entry hashes makes the result independent of iteration order, which matches
     * equals, since equals also ignores order.
     */
    public int hashCode() {
        int result = 0;
        for (Map.Entry<MapKey<?>, Object> entry : entries.entrySet()) {
            result += Objects.hashCode(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public String toString() {
        return this.entries.toString();
    }
}
