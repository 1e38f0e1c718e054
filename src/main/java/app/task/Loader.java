package app.task;

/**
 * Runs tasks on the calling thread and wraps what they give in a Result.
 */
public final class Loader {
    public static final Loader INSTANCE = new Loader();

    private Loader() {
    }

    /**
     * Any Exception from run becomes a Result with a null value. Errors are not caught and still
     * reach the caller.
     */
    public <S> Result<S> load(Task<S> task) {
        try {
            return new Result<S>(task.run(), null);
        } catch (Exception e) {
            return new Result<S>(null, e);
        }
    }
}
