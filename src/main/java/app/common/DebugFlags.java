package app.common;

/**
 * The debug build's switch: off by default, on when the system property {@code j42.debug} is "true". Read once at
 * class initialisation; {@code enabled}, {@code debug} and {@code DEBUG} are the one value under the callers' names.
 */
public final class DebugFlags {

    public static boolean enabled = Boolean.getBoolean("j42.debug");
    public static boolean debug = enabled;
    public static boolean DEBUG = enabled;

    private DebugFlags() {
    }
}
