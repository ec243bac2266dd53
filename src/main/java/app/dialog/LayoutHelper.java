/*
 * Builds nested LinearLayout rows and columns for dialog content, tagging most containers with a
 * string resource and keeping a shared instance in a static field. The sized and wrapped column
 * builders first pack the caller's views into an inner column, replace the list's contents with
 * that column and then pass the list to createColumn, so the caller's list is changed.
 * createScrollColumn puts the views in one vertical container inside a scroll view.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.symevex.android42.types.android.J42ScrollView;

import java.util.List;

import app.device.DimensionUtils;
import app.resources3.StringResourceIds;
import app.common.DebugFlags;

public class LayoutHelper {

    /**
     * Set by each constructor call, so the latest LayoutHelper created wins.
     */
    public static LayoutHelper instance;
    public final LocaleResources appDefaults;

    static {
        // Reading the flag initializes DebugFlags together with this class.
        boolean debugEnabled = DebugFlags.enabled;
    }

    public LayoutHelper() {
        DimensionUtils.toPixels(48);
        instance = this;
        this.appDefaults = LocaleResources.getInstance();
    }

    /**
     * The context is not used; a new helper is made only while instance is null.
     */
    @Deprecated
    public static LayoutHelper getInstance(final Context context) {
        return (LayoutHelper.instance == null) ? new LayoutHelper() : LayoutHelper.instance;
    }

    /**
     * Lays out the non-null elements left to right on the default small-button background; each
     * child that ends up with LinearLayout params gets weight 1, so spare width is shared evenly.
     * A null array gives an empty row.
     */
    public ViewGroup createRow(Context context, View... elements) {
      LinearLayout linearLayout = new LinearLayout(context);
        Drawable buttonBg = context.getResources().getDrawable(android.R.drawable.btn_default_small);
      linearLayout.setBackground(buttonBg);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setTag(this.appDefaults.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_TINT2));
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      linearLayout.setLayoutParams(layoutParams);
      if (elements != null) {
        for (View element : elements) {
          if (element == null) {
            continue;
          }
          linearLayout.addView(element);
          if (!(element.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            continue;
          }
          ((LinearLayout.LayoutParams)element.getLayoutParams()).weight = 1.0f;
        }
      }
      return linearLayout;
    }
    /**
     * elements must not be null.
     */
    public ViewGroup createColumn(Context context, List<View> elements) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setTag(this.appDefaults.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        for (View element : elements) {
            linearLayout.addView(element);
        }
        return linearLayout;
    }
    /**
     * Skips null elements and sets no tag, gravity or layout params, unlike the other column
     * builders.
     */
    public ViewGroup createColumnFromViews(Context context, View... elements) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (View element : elements) {
            if(element != null) {
                linearLayout.addView(element);
            }
        }
        return linearLayout;
    }
  public ViewGroup createSizedColumn(Context context, List<View> elements, int width) {
    // The inner column's width comes from percentOfScreen given width, and its height wraps its
    // content.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DimensionUtils.percentOfScreen(context, true, width, true), ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setTag(this.appDefaults.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));
    linearLayout.setLayoutParams(layoutParams);
    linearLayout.setGravity(Gravity.CENTER);
    if(elements != null) {
      for (View element : elements) {
        linearLayout.addView(element);
      }
      // The views now belong to the inner column, so the list must be cleared before createColumn
      // adds its entries, or adding them to a second parent would throw.
      elements.clear();
      elements.add(linearLayout);
    }
    return createColumn(context, elements);
  }

  /**
   * Same as createColumn except the caller chooses the gravity.
   */
  public ViewGroup createGravityColumn(Context context, List<View> elements, int gravity) {
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setTag(this.appDefaults.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    linearLayout.setLayoutParams(layoutParams);
    linearLayout.setGravity(gravity);
    for (View element : elements) {
      linearLayout.addView(element);
    }
    return linearLayout;
  }

    /**
     * The caller's list is replaced by one wrap-content column. That column
     * is then centered in a full-size column.
     */
    public ViewGroup createWrappedColumn(Context context, List<View> elements) {
        final LinearLayout wrapperLayout = new LinearLayout(context);
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        wrapperLayout.setTag(this.appDefaults.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));
        wrapperLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapperLayout.setGravity(Gravity.CENTER);
        for (View element : elements) {
          wrapperLayout.addView(element);
        }
        // Clearing first keeps createColumn from re-adding views that already have wrapperLayout
        // as parent, which would throw.
        elements.clear();
        elements.add(wrapperLayout);
        return this.createColumn(context, elements);
    }

    public ViewGroup createScrollColumn(final Context context, List<View> elements) {
        // A ScrollView takes only one direct child, so the views go into one vertical container
        // first; the empty anonymous subclass adds no behavior.
        final ScrollView scrollView = new J42ScrollView(context) {};
        final LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        for (View element : elements) {
            containerLayout.addView(element);
        }
        scrollView.addView(containerLayout);
        return scrollView;
    }
}
