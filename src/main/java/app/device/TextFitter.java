package app.device;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.ui.TextBounds;

/** Finds the largest text size at which a line fits its bounds. */
public final class TextFitter {

    public static final int MIN_SIZE = 6;
    public static final int MAX_SIZE = 200;

    private TextFitter() {
    }

    /**
     * @return the largest size in sp (at least {@link #MIN_SIZE}) at which {@code line}, repeated on {@code maxLines}
     * lines, fits {@code bounds}; {@link #MAX_SIZE} for empty bounds (not laid out yet)
     */
    public static int fitTextSize(final Context context, final Typeface typeface, final TextBounds bounds,
            final String line, final int maxLines) {
        if (bounds.width <= 0 || bounds.height <= 0) {
            return MAX_SIZE;
        }
        final float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        final Paint paint = new Paint();
        paint.setTypeface(typeface);
        int size = MAX_SIZE;
        while (size > MIN_SIZE) {
            paint.setTextSize(size * scaled);
            final Paint.FontMetrics fm = paint.getFontMetrics();
            final float height = (fm.descent - fm.ascent) * Math.max(1, maxLines);
            if (paint.measureText(line) <= bounds.width && height <= bounds.height) {
                break;
            }
            size--;
        }
        return size;
    }
}
