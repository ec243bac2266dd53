package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.display.ScreenSize;

import java.util.HashMap;
import java.util.Locale;

/**
 * Display, locale and device helpers. dp values are converted with the system display's density; the callers'
 * several names for one conversion all give the same result.
 */
public final class DimensionUtils {

    /** Display metrics cached by the first button that needs them. */
    public static DisplayMetrics displayMetrics;

    /** Divisor of the CPU usage figure: the number of CPUs. */
    public static double scale = getCpuCount();

    private DimensionUtils() {
    }

    /** CPU time of this process (in 1/100 s) and the uptime (ms) at one moment. */
    public static class CpuSnapshot {
        public final double cpuTime;
        public final double uptime;

        public CpuSnapshot(final double cpuTime, final double uptime) {
            this.cpuTime = cpuTime;
            this.uptime = uptime;
        }
    }

    /** A display's size and density in one unit, for logging. */
    public static class Metrics {
        public final String unit;
        public final float width;
        public final float height;
        public final float density;

        public Metrics(final String unit, final float width, final float height, final float density) {
            this.unit = unit;
            this.width = width;
            this.height = height;
            this.density = density;
        }

        public String describe() {
            return unit + " " + width + "x" + height + " density:" + density;
        }
    }

    public static CpuSnapshot snapshot() {
        return new CpuSnapshot(Process.getElapsedCpuTime() / 10.0, SystemClock.uptimeMillis());
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    private static DisplayMetrics system() {
        return Resources.getSystem().getDisplayMetrics();
    }

    // ---- dp and sp ----------------------------------------------------------------------------------------

    public static int toPixels(final int dp) {
        return Math.round(dp * system().density);
    }

    public static int toDp(final int px) {
        return Math.round(px / system().density);
    }

    public static float toPxFloat(final Context context, final int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(final Context context, final float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    // ---- screen -----------------------------------------------------------------------------------------

    public static ScreenSize getScreenSize(final Context context) {
        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new ScreenSize(m.widthPixels, m.heightPixels);
    }

    /**
     * A percentage of the screen's width (horizontal) or height, in pixels.
     *
     * @param usePixels kept by the callers (always true)
     */
    public static int percentOfScreen(final Context context, final boolean usePixels, final int percent,
            final boolean horizontal) {
        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        return (horizontal ? m.widthPixels : m.heightPixels) * percent / 100;
    }

    public static boolean isLandscape(final Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Immersive (sticky) full screen exists from API 19. */
    public static boolean supportsImmersive(final Activity activity) {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static Metrics pixelMetrics(final Context context) {
        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new Metrics("px", m.widthPixels, m.heightPixels, m.density);
    }

    public static Metrics dpMetrics(final Context context) {
        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new Metrics("dp", m.widthPixels / m.density, m.heightPixels / m.density, m.density);
    }

    public static Metrics spMetrics(final Context context) {
        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new Metrics("sp", m.widthPixels / m.scaledDensity, m.heightPixels / m.scaledDensity, m.scaledDensity);
    }

    // ---- locale and device --------------------------------------------------------------------------------

    public static Locale currentLocale(final Context context) {
        final Configuration c = context.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? c.getLocales().get(0) : c.locale;
    }

    /** The device's make, model and system, and the app's package; callers add their own entries. */
    public static HashMap<String, String> getDeviceProperties(final Context context) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Manufacturer", Build.MANUFACTURER);
        map.put("Model", Build.MODEL);
        map.put("Release", Build.VERSION.RELEASE);
        map.put("SDK", String.valueOf(Build.VERSION.SDK_INT));
        map.put("Locale", String.valueOf(currentLocale(context)));
        map.put("Package", context.getPackageName());
        return map;
    }
}
