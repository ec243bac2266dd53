package app.display;

/** Width and height of a screen in pixels. */
public class ScreenSize {

    public final int width;
    public final int height;

    public ScreenSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
