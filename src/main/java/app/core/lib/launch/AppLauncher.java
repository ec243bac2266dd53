package app.core.lib.launch;

/** Registered with the logger by MainActivity while debugging; no member of it is used. */
public final class AppLauncher {

    private AppLauncher() {
    }
}
