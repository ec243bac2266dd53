package app.core.ui.layout;

/** Registered with the logger by MainActivity while debugging; no member of it is used. */
public final class LayoutCache {

    private LayoutCache() {
    }
}
