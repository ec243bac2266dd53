/*
 * Builds and transforms flag and icon bitmaps: converts drawables to bitmaps or bitmap drawables,
 * scales, tints, recolors pixels with a 4×5 color matrix and stamps text over images.
 * loadCountryFlag is the main path. It waits a short post on the main thread, turns a locale's
 * country into a file name and asks FlagResolver for that bitmap. It then scales the flag to 48dp,
 * falls back to the bundled default flag when nothing is found, and hands the result on through
 * deliverDrawable. applyColorFilter draws through the shared static paint, canvas and color matrix
 * and resets them on each call. deliverDrawable and loadCountryFlag cast the Context to Activity,
 * so they need an Activity.
 */
package app.device;

import androidx.core.graphics.drawable.DrawableCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.widget.ImageView;

import app.dialog.LocaleResources;
import app.log.Logger;
import app.resources3.DrawableIds;
import app.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;
import support.core.util.MainThread;
import app.util.RangeMapper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class FlagImages {

    /**
     * Each constant holds a matrix of 4 rows (R, G, B, A) by 5 columns. An output channel is the
     * row's weights times the input (R, G, B, A) plus the last column as an offset on the 0–255
     * scale. The alpha row of every constant passes alpha through unchanged.
     */
    public enum ColorFilter {
        FILTER_NONE(new float[][] {{1, 0, 0, 0, 0}
                    , {0, 1, 0, 0, 0}
                    , {0, 0, 1, 0, 0}
                    , {0, 0, 0, 1, 0}}),
        /**
         * Weights of 0.33 average the channels: pure red (255, 0, 0) becomes about (84, 84, 84).
         */
        FILTER_GRAY_SCALE(new float[][] {{0.33f, 0.33f, 0.33f, 0, 0}
                , {0.33f, 0.33f, 0.33f, 0, 0}
                , {0.33f, 0.33f, 0.33f, 0, 0}
                , {0, 0, 0, 1, 0}}),
        /**
         * Each channel gets 1.5 of itself plus 0.25 of each other channel, minus 150. A gray of
         * 128 becomes 256 − 150 = 106, while 255 gives 360 and clamps to 255, which widens the
         * spread between dark and light.
         */
        FILTER_CONTRAST_BOOST(new float[][] {{1.5f, 0.25f, 0.25f, 0, -150}
                , {0.25f, 1.5f, 0.25f, 0, -150}
                , {0.25f, 0.25f, 1.5f, 0, -150}
                , {0, 0, 0, 1, 0}}),
        /**
         * Each channel becomes 200 minus itself: 0 becomes 200, and 255 gives −55, which clamps to
         * 0.
         */
        FILTER_NEGATIVE(new float[][] {{-1, 0, 0, 0, 200}
                , {0, -1, 0, 0, 200}
                , {0, 0, -1, 0, 200}
                , {0, 0, 0, 1, 0}}),
        /**
         * Doubles a channel and subtracts half of each other channel. Gray (100, 100, 100) stays
         * the same. Pure red gives (510, −127.5, −127.5), which clamps to (255, 0, 0), so
         * saturated colors are pushed to their extremes.
         */
        FILTER_COLOR_MAX(new float[][] {{2, -0.5f, -0.5f, 0, 0}
                , {-0.5f, 2, -0.5f, 0, 0}
                , {-0.5f, -0.5f, 2, 0, 0}
                , {0, 0, 0, 1, 0}}),
        ;
        /**
         * applyColorFilter flattens these rows row by row into the 20-value array that ColorMatrix
         * expects.
         */
        public float[][] matrix = null;

        ColorFilter(float[][] matrix) {
            this.matrix = matrix;

        }
    }

    // ------------------- Class variables
    public static Paint paint = null;
    public static Canvas canvas = null;
    public static ColorMatrix colorMatrix = null;

    static {
        // applyColorFilter sets the matrix, the filter and the target bitmap before each draw, so
        // these objects carry nothing needed from one call to the next.
        paint = new Paint();
        canvas = new Canvas();
        colorMatrix = new ColorMatrix();
    }

    // Default flag, scaled to 48dp
    public static BitmapDrawable defaultFlagDrawable(Context context) {
        // Stays null when the resource is not a BitmapDrawable, so callers can receive null.
        BitmapDrawable result = null;
        Drawable unDrawable = context.getResources().getDrawable(DrawableIds.un_225);
        if (unDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) unDrawable;
            // Scaled to a 48dp square whatever the source's aspect ratio.
            int dp48 = DimensionUtils.toPixels(48);
			Drawable drawable = FlagImages.toBitmapDrawable(context
                    , scaleBitmap(bitmapDrawable.getBitmap(), dp48, dp48));
            result = (BitmapDrawable) drawable;
        }
        return result;
    }

    public static void deliverDrawable(final Context context
            , final BitmapDrawable drawable, final Callback<Void, BitmapDrawable> callback) {
        // The cast requires an Activity. No views are passed, so nothing is hidden;
        // DrawableDelivery runs through runAfterHiding after a 10 ms delay.
        UiHelper.runAfterHiding((Activity) context, 10 /* msec */
                , new DrawableDelivery(callback, drawable));
    }


    // Draw text lines at (x, y) with color; size, x and y are fractions of the bitmap size
    public static <T> T drawTextOverlay(T source, String text, int color, float size, float x, float y) {
        // Only a Bitmap source is drawn on; any other T, or null text, is returned as is.
        T result = source;
        if ((text != null) && (source instanceof Bitmap)) {
            // An immutable bitmap is copied and the copy is drawn on and returned; a mutable
            // bitmap is drawn on in place.
            if (!((Bitmap) source).isMutable()) {
                result = (T) ((Bitmap) source).copy(((Bitmap) source).getConfig(), true);
            }
            Canvas canvas = new Canvas();
            canvas.setBitmap((Bitmap) result);
            // Calculate source location / size
            x = canvas.getWidth() * x;
            // Fractions become pixels. On a 200×100 bitmap, x 0.1, y 0.2 and size 0.15 give x 20,
            // y 20 and a text size of 15.
            y = canvas.getHeight() * y;
            int textSize = (int) (canvas.getHeight() * size);
            // Split text
            ArrayList<String> lines = new ArrayList<String>();
            int maxLength = 0;
            // StringTokenizer skips empty tokens, so blank lines vanish: A, newline, newline, B
            // yields two lines.
            StringTokenizer st = new StringTokenizer(text, "\n", false);
            while (st.hasMoreElements()) {
                String next = st.nextToken();
                int nextLength = next.length();
                maxLength = Math.max(maxLength, nextLength);
                lines.add(next);
            }
            text = "";
            // Prepare background text - should be sign holes (\u25A0)
            for (int back = 0; back != maxLength; ++back) {
                text = Logger.concat(text, "\u25A0");
            }
            for (String next : lines) {
                // Advancing before drawing puts the first baseline one text height below y, so the
                // block grows downward from the given point.
                y += textSize;
                // Background
                TextPaints.paint.setColor(~color | 0xff000000);
                TextPaints.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                TextPaints.paint.setTextSize(textSize);
                TextPaints.paint.setStrokeWidth(10);
                TextPaints.paint.setTypeface(Typeface.MONOSPACE);

                canvas.drawText(text, x, y, TextPaints.paint);

                // Foreground
                TextPaints.paint.setColor(color);
                TextPaints.paint.setStyle(Paint.Style.FILL);
                TextPaints.paint.setStrokeWidth(0);

                canvas.drawText(next, x, y, TextPaints.paint);
            }
        }
        return result;
    }

    public static Bitmap applyColorFilter(Context context, Bitmap source, FlagImages.ColorFilter filter) {
        // filter must not be null; every constant holds exactly 20 values, which fill
        // sourceMatrix.
        float[][] matrixData = filter.matrix;
        if (DebugFlags.enabled && source != null) {
            Logger.logGroup(new Object[] {Logger.builder("Bitmap:").append(source.getWidth()).append("x")
                    .append(source.getHeight()).toString()});
        }
        float[] sourceMatrix = new float[4 * 5];
        int index = 0;
        for (float[] next : matrixData) {
            for (float nextValue : next) {
                sourceMatrix[index++] = nextValue;
            }
        }
        Bitmap result = null;

        // A null source skips drawing and returns null.
        if (source != null) {
            // Copy resource
            result = source;
            // A mutable source is altered and returned itself; an immutable one is copied first.
            if (!result.isMutable()) {
                result = source.copy(source.getConfig(), true);
            }
            FlagImages.colorMatrix.set(sourceMatrix);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(FlagImages.colorMatrix);
            FlagImages.paint.setColorFilter(colorFilter);
            FlagImages.canvas.setBitmap(result);
            // The bitmap is drawn onto itself through the filter, so each pixel is replaced by its
            // filtered value.
            FlagImages.canvas.drawBitmap(result, 0, 0, FlagImages.paint);
        }
        if (DebugFlags.enabled) {
            Logger.endGroup();
        }
        return result;
    }

    public static Bitmap convertDrawableToBitmapClass(Context context, Drawable drawable) {
        // Yields null for drawable types convertDrawable does not handle.
        return (Bitmap) convertDrawable(context, Bitmap.class, drawable);
    }

    public static Bitmap tintBitmap(Bitmap source, int color, int alphaPercent) {
        Bitmap result = null;
        if (source != null) {
            try {
                Paint paint = new Paint();
                // alpha 0-100 -> 255 - 0
                int alpha = (int) RangeMapper.map(alphaPercent, 0.0, 100.0, 255.0, 0.0);
                // The tint's own alpha byte is replaced by the mapped alpha. MULTIPLY multiplies
                // each pixel's channels, alpha included, by the tint's. White thus takes on the
                // tint, black stays black, and alphaPercent 100 (alpha 0) leaves a fully
                // transparent bitmap.
                paint.setColorFilter(new PorterDuffColorFilter(color & 0x00ffffff | alpha << 24
                        , PorterDuff.Mode.MULTIPLY));
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Copying the density keeps the tinted bitmap drawing at the same size as its
                // source.
                canvas.setDensity(source.getDensity());
                canvas.drawBitmap(source, 0, 0, paint);
            } catch (Exception e) {
                // On failure the error is logged and result is returned as far as it got: null if
                // the bitmap was never created.
                Logger.error("J42UI0474E:", e);
            }
        }
        return result;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap result;
        // A BitmapDrawable's own bitmap is returned, not a copy, so changes to it show in the
        // drawable.
        if ((drawable instanceof BitmapDrawable) && (((BitmapDrawable) drawable).getBitmap() != null)) {
            result = ((BitmapDrawable)drawable).getBitmap();
        } else {
            final int intrinsicWidth = drawable.getIntrinsicWidth();
            final int intrinsicHeight = drawable.getIntrinsicHeight();

            // Drawables with no intrinsic size, such as ColorDrawable (which reports −1), get a
            // 1×1 bitmap.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                result = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            } else {
                result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            // setBounds acts on the passed drawable itself, so its bounds also change for the
            // caller.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            if (DebugFlags.enabled) {
                Logger.log(Logger.builder("bitmap size:")
                        .append(result.getWidth())
                        .append(":")
                        .append(result.getHeight())
                        .toString());
                Logger.log("canvas size:" + canvas.getWidth() + ":" + canvas.getHeight());
            }

        }
        return result;
    }

    // Create a colored image
    public static BitmapDrawable createColorDrawable(Context context, int color, int width, int height) {
        BitmapDrawable result = null;
        // width and height must both be positive, or Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        result = new BitmapDrawable(context.getResources(), bitmap);
        return result;
    }

    public static Drawable toBitmapDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // Convert any drawable to view
    public static ImageView createLightingImageView(Context context, Drawable drawable, int multiply, int add) {
        // Convert / copy drawable
        BitmapDrawable bitmapDrawable = (BitmapDrawable) FlagImages.convertDrawable(context, BitmapDrawable.class
                , drawable);
        // Convert to view
        ImageView result = new ImageView(context);
        // Alter
        Paint paint = new Paint();
        Bitmap sourceBitmap = bitmapDrawable.getBitmap();
        Bitmap inputBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        // LightingColorFilter multiplies each RGB channel by multiply's channel and adds add's
        // channel, clamped to 255. It leaves alpha alone, so the top byte of add sets the view's
        // alpha instead: 0x80 gives about 0.5.
        LightingColorFilter lightingColorFilter = new LightingColorFilter(multiply, add);
        paint.setColorFilter(lightingColorFilter);
        result.setImageBitmap(inputBitmap);
        Canvas canvas = new Canvas(inputBitmap);
        canvas.drawBitmap(inputBitmap, 0, 0, paint);
        // Set alpha
        result.setAlpha(((add >> 24) & 0xff) / 255.0f);

        return result;
    }

    // Convert from drawable to T.class
    public static <T> T convertDrawable(Context context, Class<T> clazz, Drawable drawable) {
        // Accepting: Bitmap, BitmapDrawable
        Object result = null;
        // Bitmap branch: taken when clazz is Bitmap or any supertype of it, such as Object.
        if (clazz.isAssignableFrom(Bitmap.class)) {
            try {
                // A nine-patch is rendered into a new bitmap of its intrinsic size.
                if (drawable instanceof NinePatchDrawable) {
                    NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) drawable;
                    // use the drawable width and height
                    result = Bitmap.createBitmap(ninePatchDrawable.getIntrinsicWidth()
                            , ninePatchDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas((Bitmap) result);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                } else if (drawable instanceof StateListDrawable) {
                    // Converts the drawable for the current state; a null current drawable fails
                    // the instanceof test and leaves result null.
                    Drawable subDrawable = ((StateListDrawable) drawable).getCurrent();
                    if (subDrawable instanceof Drawable) {
                        result = convertDrawable(context, clazz, subDrawable);
                    }
                } else if (drawable instanceof BitmapDrawable) {
                    // Since API level 1
                    result = ((BitmapDrawable) drawable).getBitmap();
                } else if (
                        (Build.VERSION.SDK_INT >= 21
                                && drawable instanceof VectorDrawable)
                                || (Build.VERSION.SDK_INT >= 21
                                && drawable instanceof VectorDrawableCompat)
                                || (Build.VERSION.SDK_INT >= 26
                                && drawable instanceof AdaptiveIconDrawable)
                        ) {
                    // Vector and adaptive icons have no backing bitmap, so they are rendered onto
                    // a new one. Types not listed here, ColorDrawable among them, leave result
                    // null in this branch.
                    result = drawableToBitmap(context, drawable);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        } else if (clazz.isAssignableFrom(BitmapDrawable.class)) {
            try {
                if (drawable instanceof BitmapDrawable) {
                    // A new BitmapDrawable wraps the same bitmap with this context's resources.
                    // Unlike the Bitmap branch, this branch also accepts ColorDrawable, which
                    // drawableToBitmap renders at 24×24.
                    result = new BitmapDrawable(context.getResources(), ((BitmapDrawable) drawable).getBitmap());
                } else if (Build.VERSION.SDK_INT >= 21 && drawable instanceof VectorDrawable) {
                    result = new BitmapDrawable(context.getResources(), (Bitmap) drawableToBitmap(context, drawable));
                } else if (Build.VERSION.SDK_INT >= 21 && drawable instanceof VectorDrawableCompat) {
                    result = new BitmapDrawable(context.getResources(), (Bitmap) drawableToBitmap(context, drawable));
                } else if (Build.VERSION.SDK_INT < 21 && drawable instanceof VectorDrawableCompat) {
                    // Together with the branch above, VectorDrawableCompat is converted on every API level.
                    result = new BitmapDrawable(context.getResources(), (Bitmap) drawableToBitmap(context, drawable));
                } else if (Build.VERSION.SDK_INT >= 26 && drawable instanceof AdaptiveIconDrawable) {
                    AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) drawable;

                    result = new BitmapDrawable(context.getResources(), (Bitmap) drawableToBitmap(context, drawable));
                } else if (drawable instanceof ColorDrawable) {
                    result = new BitmapDrawable(context.getResources(), (Bitmap) drawableToBitmap(context, drawable));
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        // Failures are logged, not thrown, and null is returned. drawable must not be null,
        // because its class name is read here.
        if (result == null) {
            Logger.log(new ConfigException(Logger.builder("J42UI0526E: Conversion error. in:").append(drawable.getClass().getSimpleName())
                    .append(" out:")
                    .append(clazz.getSimpleName())
                    .toString()));
        }

        return (T) result;
    }

    // Load flag
    public static void loadCountryFlag(final Context context
            , final Locale locale, final Callback<Void, BitmapDrawable> callback) {
        // Delayed to display waiting
        MainThread.postDelayed(100, new Runnable() {

            @Override
            public void run() {
                try {
                    // Country code
                    Locale sourceLocale = locale;
                    // Example: a locale with country FR gives FR_64.webp, which is lowercased to
                    // fr_64.webp for the lookup.
                    String countryCode = sourceLocale.getCountry();

                    // Get default locale
                    if ((countryCode != null) && countryCode.isEmpty()) {
                        // An empty country falls back to the current locale. A missing
                        // LocaleResources instance throws and takes the error path below.
                        LocaleResources resources = LocaleResources.getInstance();
                        if (resources == null) {
                            throw new NullPointerException();
                        }
                        sourceLocale = DimensionUtils.currentLocale(context);
                    }
                    countryCode = sourceLocale.getCountry();
                    countryCode = countryCode + "_64" + ".webp";
                    // If even the fallback locale has no country, only the suffix remains, and the
                    // default flag is sent.
                    if (countryCode.equals("_64.webp")) {
                        BitmapDrawable bitmapDrawable = defaultFlagDrawable(context);
                        deliverDrawable(context, bitmapDrawable, callback);
                    } else {
                        // Load flag bitmap
                        Bitmap bitmap = (Bitmap) FlagResolver.resolve(context
                                , R.raw.j42_world_flags_64x64
                                , countryCode.toLowerCase(Locale.ROOT));

                        // Convert to dp size
                        int dp48 = DimensionUtils.toPixels(48);
                        // scaleBitmap returns null for a null bitmap; the wrapper built here is
                        // then discarded and the default flag is sent instead.
                        Drawable drawable = FlagImages.toBitmapDrawable(context
                                , scaleBitmap(bitmap, dp48, dp48));
                        BitmapDrawable bitmapDrawable = null;

                        if (bitmap != null) {
                            bitmapDrawable = (BitmapDrawable) drawable;
                            deliverDrawable(context, bitmapDrawable, callback);
                        } else {
                            bitmapDrawable = defaultFlagDrawable(context);
                            deliverDrawable(context, bitmapDrawable, callback);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("J42UI1915E:", e);
                    // Any failure is logged, and the callback then receives null after a 2 second
                    // delay.
                    UiHelper.runAfterHiding((Activity) context, 2000 /* msec */
                            , new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }});
                }
            }
        });
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        Bitmap bitmap = null;

        // A fresh instance from the constant state lets the setBounds below leave the caller's
        // drawable untouched.
        drawable = drawable.getConstantState().newDrawable(context.getResources());
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the copy goes through DrawableCompat.wrap and is mutated, so drawing it does not
            // affect other drawables sharing its state.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Drawables with no intrinsic size, such as ColorDrawable, are drawn at 24×24 pixels.
        if ((width <= 0) || (height <= 0)) {
            width = 24;
            height = 24;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int toWidth, int toHeight) {
        Bitmap result = bitmap;
        // A null bitmap or a non-positive size returns the input unchanged. So does a failed
        // scale, after the error is logged.
        if ((bitmap != null) && (toWidth > 0) && (toHeight > 0)) {
            try {
                // filter false samples nearest neighbors, keeping hard pixel edges.
                result = Bitmap.createScaledBitmap(bitmap, toWidth, toHeight, false);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return result;
    }

}
