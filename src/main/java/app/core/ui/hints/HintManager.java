package app.core.ui.hints;

/** Registered with the logger by MainActivity while debugging; no member of it is used. */
public final class HintManager {

    private HintManager() {
    }
}
