package app.device;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Shared paints and the canvas drawings of the app's widgets: overlays, the ripple ring and glow, progress bars
 * and segment strips. Fractions are of the canvas size.
 */
public class TextPaints {

    /** Text paint; each user sets colour, style and size before drawing with it. */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Line paint of the debug overlay. */
    public static final Paint debugPaint = new Paint();

    private static final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Fills the whole canvas with the colour, under what is drawn next. */
    public static void drawBackground(final Canvas canvas, final int color) {
        canvas.drawColor(color);
    }

    public static void fillBackground(final Canvas canvas, final int color) {
        drawBackground(canvas, color);
    }

    /** Covers the canvas with the (translucent) colour. */
    public static void drawOverlay(final Canvas canvas, final int color) {
        synchronized (shapePaint) {
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(color);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), shapePaint);
        }
    }

    /**
     * A ring centred on the canvas.
     *
     * @param inset pixels kept free at the edge
     * @param scale the ring's diameter as a fraction of the smaller side
     * @param offsetX horizontal shift as a fraction of the width
     * @param offsetY vertical shift as a fraction of the height
     */
    public static void drawRing(final Canvas canvas, final int color, final int inset, final float scale,
            final float offsetX, final float offsetY) {
        final float w = canvas.getWidth();
        final float h = canvas.getHeight();
        final float radius = Math.min(w, h) * scale / 2 - inset;
        synchronized (shapePaint) {
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeWidth(Math.max(2f, radius * 0.1f));
            shapePaint.setColor(color);
            canvas.drawCircle(w / 2 + (offsetX - 0.25f) * w, h / 2 + (offsetY - 0.25f) * h, Math.max(0f, radius),
                    shapePaint);
        }
    }

    /**
     * A glow around the edge: a translucent band of radius*min(w,h)/2 px, fading by falloff per step.
     */
    public static void drawGlow(final Canvas canvas, final int color, final float radius, final float falloff,
            final float offset, final boolean rounded) {
        final float w = canvas.getWidth();
        final float h = canvas.getHeight();
        final float band = Math.max(1f, Math.min(w, h) * radius / 8);
        synchronized (shapePaint) {
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeWidth(band);
            int alpha = color >>> 24;
            for (int i = 0; i < 3 && alpha > 0; i++) {
                shapePaint.setColor((color & 0x00FFFFFF) | (alpha << 24));
                final float in = band * (i + offset);
                final RectF rect = new RectF(in, in, w - in, h - in);
                if (rounded) {
                    canvas.drawRoundRect(rect, band * 2, band * 2, shapePaint);
                } else {
                    canvas.drawRect(rect, shapePaint);
                }
                alpha = (int) (alpha * falloff);
            }
        }
    }

    /**
     * A bar filled to {@code progress} (0..1) of its width.
     *
     * @param left left edge, @param top top edge, @param width full width, @param height height (fractions)
     */
    public static void drawProgress(final Canvas canvas, final float progress, final float left, final float top,
            final float width, final float height, final int color) {
        final float w = canvas.getWidth();
        final float h = canvas.getHeight();
        final float p = Math.max(0f, Math.min(1f, progress));
        synchronized (shapePaint) {
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(color);
            canvas.drawRect(left * w, top * h, (left + width * p) * w, (top + height) * h, shapePaint);
        }
    }

    public static void drawBar(final Canvas canvas, final float weight, final float left, final float top,
            final float width, final float height, final int color) {
        drawProgress(canvas, weight, left, top, width, height, color);
    }

    /** A strip along the bottom edge: segment i is widths[i] parts wide in colors[i]. */
    public static void drawSegments(final Canvas canvas, final int[] widths, final int[] colors) {
        int total = 0;
        for (final int width : widths) total += width;
        if (total <= 0) return;
        final float w = canvas.getWidth();
        final float h = canvas.getHeight();
        final float top = h - Math.max(2f, h * 0.06f);
        float x = 0;
        synchronized (shapePaint) {
            shapePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < widths.length && i < colors.length; i++) {
                final float next = x + w * widths[i] / total;
                shapePaint.setColor(colors[i]);
                canvas.drawRect(x, top, next, h, shapePaint);
                x = next;
            }
        }
    }
}
