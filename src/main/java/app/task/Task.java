package app.task;

/**
 * A unit of work that gives a value of type S, or throws.
 */
public interface Task<S> {
    /**
     * This may throw any checked exception, and Loader turns it into a Result instead.
     */
    S run() throws Exception;
}
