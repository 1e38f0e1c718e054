package app.task;

/**
 * The outcome of a task: the value it gave, or the exception it threw (then the value is null).
 */
public final class Result<S> {
    private final S value;
    private final Exception exception;

    /**
     * This is package-private, so only code in app.task, such as Loader, builds results. A null
     * value alone does not mean failure, so check the exception.
     */
    Result(S value, Exception exception) {
        this.value = value;
        this.exception = exception;
    }

    public S getValue() {
        return value;
    }

    public Exception getException() {
        return exception;
    }
}
