package app.log;

import android.content.Context;
import android.util.Log;

/**
 * The app's one logger: it writes to android.util.Log under one tag. Exceptions are counted in
 * {@link #exceptionCount} unless crash logging is off.
 */
public class Logger {

    public static final String TAG = "J42";

    /** Verbose output: forced on under the debug flags. */
    public static boolean verbose;
    /** Switch for crash/exception reporting; off while debugging (CrashHandler is installed then). */
    public static boolean crashLogging = true;
    /** Exceptions logged since the last reset (BaseActivity.onPause reads and resets it). */
    public static int exceptionCount;

    private static boolean debugEnabled = true;
    private static boolean groupEnabled = true;
    private static boolean traceEnabled = true;
    private static int depth;

    public Logger() {
    }

    public static void setDebugEnabled(final boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setGroupEnabled(final boolean enabled) {
        groupEnabled = enabled;
    }

    public static void setTraceEnabled(final boolean enabled) {
        traceEnabled = enabled;
    }

    /** Registers a class with the logger; the flag enables its output. */
    public static void register(final Boolean enabled, final Class<?> type) {
        if (verbose) Log.v(TAG, "register " + type.getName() + "=" + enabled);
    }

    // ---- guards ----------------------------------------------------------------------------------------------

    public static boolean isEnabled(final Object tag) {
        return Log.isLoggable(TAG, Log.WARN);
    }

    // ---- messages --------------------------------------------------------------------------------------------

    private static String indent(final String message) {
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < depth; i++) b.append("  ");
        return b.append(message).toString();
    }

    public static void debug(final String message) {
        if (debugEnabled) Log.d(TAG, indent(message));
    }

    public static void logDebug(final String message) {
        debug(message);
    }

    public static void log(final String message) {
        debug(message);
    }

    public static void log(final Object value) {
        debug(String.valueOf(value));
    }

    public static void log(final String message, final Object value) {
        debug(message + value);
    }

    public static void logDebug(final String message, final Object value) {
        debug(message + value);
    }

    public static void info(final String message) {
        Log.i(TAG, indent(message));
    }

    public static void print(final String message) {
        Log.i(TAG, message);
    }

    public static void logTrace(final String message) {
        if (traceEnabled) Log.v(TAG, indent(message));
    }

    public static void logWarning(final String message) {
        Log.w(TAG, indent(message));
    }

    // ---- errors ----------------------------------------------------------------------------------------------

    public static void error(final String message) {
        Log.e(TAG, indent(message));
    }

    public static void error(final String message, final Throwable t) {
        if (crashLogging) exceptionCount++;
        Log.e(TAG, indent(message), t);
    }

    public static void error(final Throwable t) {
        error(String.valueOf(t.getMessage()), t);
    }

    public static void log(final Throwable t) {
        error(t);
    }

    public static void logDebug(final Throwable t) {
        error(t);
    }

    /** Reports the exception, then runs the runnable that hands the failure on to the caller. */
    public static void reportError(final Context context, final Exception e, final Runnable then) {
        error(e);
        if (then != null) then.run();
    }

    // ---- brackets ----------------------------------------------------------------------------------------------

    private static void open(final Object... values) {
        if (groupEnabled) {
            final StringBuilder b = new StringBuilder(">");
            for (final Object v : values) b.append(' ').append(v);
            debug(b.toString());
        }
        depth++;
    }

    private static void close() {
        if (depth > 0) depth--;
        if (groupEnabled) debug("<");
    }

    public static void logGroup(final Object... values) {
        open(values);
    }

    public static void endGroup() {
        close();
    }

    // ---- string helpers: the callers build their log lines with these ----------------------------------------

    public static StringBuilder builder(final String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder describe(final String a, final String b, final String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String concat(final String a, final String b) {
        return a + b;
    }
}
