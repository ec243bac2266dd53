package lib.core.base.util.error;

/** Unchecked exception for a failed app operation (I/O, media, data). */
public class AppException extends RuntimeException {

    public AppException(final String message) {
        super(message);
    }

    public AppException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
