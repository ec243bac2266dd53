package app.core.ui.record;

/** Registered with the logger by MainActivity while debugging; no member of it is used. */
public final class ScreenRecord {

    private ScreenRecord() {
    }
}
