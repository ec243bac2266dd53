package base.common;

/** Outcome of an asynchronous call: success or not. */
public class CallResult {

    public final boolean success;

    public CallResult(final boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "success=" + success;
    }
}
