package app.outline;

import android.graphics.Paint;

import app.log.Logger;

/** Small helpers that several call sites share: a paint for the next layer, and log lines. */
public final class OutlineSupport {

    private OutlineSupport() {
    }

    /** Sets the stroke width of paint and returns a new paint for the next layer. */
    public static Paint strokeThenNewPaint(final Paint paint, final float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        return new Paint();
    }

    public static void logMessage(final String message) {
        Logger.debug(message);
    }

    /** Appends the number to the builder and logs the result. */
    public static void appendAndLog(final StringBuilder builder, final int value) {
        Logger.debug(builder.append(value).toString());
    }
}
