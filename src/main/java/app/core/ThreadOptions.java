package app.core;

/**
 * How a screen's palette is applied when its view is set: now on the main thread, posted to the view, or not at
 * all.
 */
public enum ThreadOptions {
    MAIN_NOW,
    MAIN_POST,
    BACKGROUND_NOW,
    BACKGROUND_POST,
    NONE
}
