/*
 * Checks that ResultCallable turns a Task's outcome into a Result. A returned value comes back
 * with no exception, a thrown exception comes back with no value, and call returns normally when
 * the task throws.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ResultCallableTest {

    @Test
    public void callGivesTheTaskValue() {
        Result<String> result = new ResultCallable<Task<String>, String>(() -> "done").call();
        assertEquals("done", result.getValue());
        assertNull(result.getException());
    }

    @Test
    public void callGivesTheTaskFailure() {
        final IllegalStateException failure = new IllegalStateException("broken");
        Result<String> result = new ResultCallable<Task<String>, String>(() -> {
            throw failure;
        }).call();
        // assertSame shows that the very exception object is kept, not a wrapper around it.
        assertSame(failure, result.getException());
        assertNull(result.getValue());
    }
}
