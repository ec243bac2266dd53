package app.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.LocaleResources;
import app.resources3.StringResourceIds;
import app.ui.ControllerBase;

import java.util.Random;

/**
 * The app's colour sets. The current set is {@code colorIndex} with a light or a dark gradient; applying the
 * palette colours the root view and every view tagged with a dynamic-colour tag (the bypass tag skips a subtree).
 */
public class ColorPalette extends ControllerBase {

    /** Background, tint and primary colour of each set. */
    public static final int[][] COLOR_SETS = {
        {0xFFFDECED, 0xFF684040, 0xFFFF4242},
        {0xFFE3F2FD, 0xFF1565C0, 0xFF42A5F5},
        {0xFFE8F5E9, 0xFF2E7D32, 0xFF66BB6A},
        {0xFFFFF8E1, 0xFFE65100, 0xFFFFB300},
    };

    public static int maxColors = COLOR_SETS.length;
    public static int colorIndex = 0;
    public static boolean useDarkGradients = true;
    public static boolean isDarkGradients = false;
    /** Flattened position of the current set (index, twice with dark gradients), shown as status. */
    public static int value = 0;
    /** How many times a palette was applied. */
    public static int colorCount = 0;

    private static int background = COLOR_SETS[0][0];
    private static int tint = COLOR_SETS[0][1];
    private static int primary = COLOR_SETS[0][2];
    private static final Random random = new Random();

    /** Called back when a palette has been applied. */
    public interface PaletteCallback {
        void onPaletteApplied(View root);
    }

    /** Recomputes the current colours from colorIndex and isDarkGradients. */
    public static synchronized void refresh() {
        if (colorIndex < 0 || colorIndex >= maxColors) colorIndex = 0;
        final int[] set = COLOR_SETS[colorIndex];
        background = isDarkGradients ? darken(set[0]) : set[0];
        tint = set[1];
        primary = set[2];
        value = (useDarkGradients ? colorIndex * 2 : colorIndex) + (isDarkGradients ? 1 : 0);
    }

    public static void load() {
        refresh();
    }

    public static void prepare() {
        refresh();
    }

    static int darken(final int color) {
        final int r = (color >> 16 & 0xFF) * 2 / 5;
        final int g = (color >> 8 & 0xFF) * 2 / 5;
        final int b = (color & 0xFF) * 2 / 5;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    public static int backgroundColor(final Context context) {
        return background;
    }

    public static int getBackgroundColor(final Context context) {
        return background;
    }

    public static int backgroundFor(final Context context) {
        return background;
    }

    public static int tintColor(final Context context) {
        return tint;
    }

    public static int getTintColor(final Context context) {
        return tint;
    }

    public static int getPrimaryColor() {
        return primary;
    }

    /** A random translucent colour, to tell identified views apart. */
    public static int randomColor() {
        return 0x40000000 | random.nextInt(0x1000000);
    }

    public static void applyPalette(final Activity activity, final View root, final boolean doFade) {
        applyPalette(activity, root, doFade, null);
    }

    /** Colours root and its tagged descendants; with doFade the root fades in. */
    public static void applyPalette(final Activity activity, final View root, final boolean doFade,
            final PaletteCallback callback) {
        refresh();
        colorCount++;
        root.setBackgroundColor(background);
        // The window's content frame is covered by the view set as its content: that view is coloured too.
        if (root.getId() == android.R.id.content && ((ViewGroup) root).getChildCount() > 0) {
            ((ViewGroup) root).getChildAt(0).setBackgroundColor(background);
        }
        colorTree(LocaleResources.getInstance(), root);
        if (doFade) {
            root.setAlpha(0f);
            root.animate().alpha(1f).setDuration(300L).start();
        }
        if (callback != null) {
            callback.onPaletteApplied(root);
        }
    }

    /** Colours the tagged views under root, leaving root's own background. */
    public static void apply(final Context context, final View root, final PaletteCallback callback) {
        refresh();
        colorTree(LocaleResources.getInstance(), root);
        if (callback != null) {
            callback.onPaletteApplied(root);
        }
    }

    private static String tag(final LocaleResources strings, final int id) {
        return strings.getEnglishString(id);
    }

    /** Tints a view's background drawable, or gives it a plain background of the colour. */
    private static void tint(final View view, final int color) {
        final Drawable background = view.getBackground();
        if (background != null && !(background instanceof ColorDrawable)) {
            background.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            view.invalidate();
        } else {
            view.setBackgroundColor(color);
        }
    }

    private static void colorTree(final LocaleResources strings, final View view) {
        final Object tagValue = view.getTag();
        if (tagValue instanceof String) {
            final String tag = (String) tagValue;
            if (tag.contains(tag(strings, StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS))) {
                return;
            }
            if (tag.contains(tag(strings, StringResourceIds.j42tag_DYNAMIC_COLOR_TINT2))) {
                tint(view, primary);
            } else if (tag.contains(tag(strings, StringResourceIds.j42tag_DYNAMIC_COLOR_TINT))) {
                tint(view, tint);
            }
            if (tag.contains(tag(strings, StringResourceIds.j42tag_DYNAMIC_COLOR_REVERSE)) && view instanceof TextView) {
                ((TextView) view).setTextColor(background);
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                colorTree(strings, group.getChildAt(i));
            }
        }
    }

    @Override
    public void onResume(final Context context) {
        refresh();
    }
}
