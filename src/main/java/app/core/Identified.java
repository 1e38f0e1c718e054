package app.core;

/**
 * An object that carries a log id, by which registries such as StreamRegistry key it.
 */
public interface Identified {
    /**
     * Registries key objects by this id.
     */
    LogId getLogId();

    /**
     * This wraps a plain long and defines no equals or hashCode, so compare two ids by getId.
     */
    final class LogId {
        private final long id;

        public LogId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
