package base.common;

/** A {@link CallResult} that carries a value (a message or a host name). */
public class Result<T> extends CallResult {

    public final T value;

    public Result(final boolean success, final T value) {
        super(success);
        this.value = value;
    }

    @Override
    public String toString() {
        return super.toString() + " value=" + value;
    }
}
