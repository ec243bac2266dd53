package app.activity;

import app.log.Logger;

/** Hook for the user leaving the app from the splash screen. */
public final class ExitHandler {

    /** How many times the user left from the splash screen. */
    public static int exitCount;

    private ExitHandler() {
    }

    public static void onExit() {
        exitCount++;
        Logger.info("J42LA0201D: Exit from the splash screen.");
    }
}
