/*
 * Adapts a task to Callable so an executor can run it: call hands the task to Loader.INSTANCE.load
 * and returns the result.
 */
package app.task;

import java.util.concurrent.Callable;

public class ResultCallable<T extends Task<S>, S> implements Callable<Result<S>> {
    private final T value;

    public ResultCallable(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public Result<S> call()
    {
        return Loader.INSTANCE.load(value);
    }
}
