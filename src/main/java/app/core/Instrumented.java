package app.core;

/**
 * An identified object that StreamRegistry can hold.
 */
public interface Instrumented<T> extends Identified {
}
