package app.base;

/** A callback that returns R for an argument A. */
public interface Callback<R, A> {

    R onResult(final A value);
}
