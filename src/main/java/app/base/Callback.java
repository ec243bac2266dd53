package app.base;

/**
 * A callback that returns R for an argument A. Implementations override one of the three names that the callers
 * use; each name reaches that one.
 */
public interface Callback<R, A> {

    default R onResult(final A value) {
        return call(value);
    }

    default R call(final A value) {
        return invoke(value);
    }

    default R invoke(final A value) {
        return onResult(value);
    }
}
