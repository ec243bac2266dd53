package app.ui;

/** The width and height that a text must fit into, in pixels. */
public class TextBounds {

    public final int width;
    public final int height;

    public TextBounds(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
