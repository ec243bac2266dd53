package app.activity;

import app.log.Logger;

/** Hook for the user leaving the app from the splash screen. */
public final class ExitHandler {

    private ExitHandler() {
    }

    public static void onExit() {
        Logger.info("J42LA0201D: Exit from the splash screen.");
    }
}
