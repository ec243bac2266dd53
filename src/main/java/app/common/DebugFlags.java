package app.common;

/**
 * The debug build's switch: off by default, on when the system property {@code j42.debug} is "true". Read once at
 * class initialisation.
 */
public final class DebugFlags {

    public static boolean enabled = Boolean.getBoolean("j42.debug");

    private DebugFlags() {
    }
}
