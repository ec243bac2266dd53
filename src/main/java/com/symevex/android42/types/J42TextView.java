package com.symevex.android42.types;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.core.ConfigException;
import app.outline.OutlineSupport;
import app.device.ColorPalette;
import app.R;

/**
 * A TextView drawn as an oval with a fill and an outline. When checked,
 * concentric circle markers are drawn instead of the outline, and a
 * disabled view gets an extra overlay.
 */
@Deprecated
public class J42TextView extends TextView {

	/** The color to fill the view with when drawing. */
	public int   fillColor;
	/** The color to outline the view with when drawing. */
	public int   outlineColor;
	/** The width of the stroke for the view. */
	public float strokeWidth;
	/** The color of the overlay drawn over a disabled view. */
	public int   highlightColor;

	/** The object that holds all the paint-brushes for this view. */
	public TextViewManager manager;

	/** Constructor. */
	public J42TextView(Context context) {
		// Every construction prints a ConfigException stack trace and dumps the current thread's
		// stack. Both only log, and nothing is thrown.
		super(context);
		new ConfigException(" multiple J42TextView ").printStackTrace();
		// setup must run in the body, after super() and after the field initializers. Otherwise
		// the "= null" initializers of the paint fields would wipe the paints setup builds. Here
		// manager is still null, so setup always creates a new manager.
		manager = setup(context);
        Thread.dumpStack();
	}

	/** Constructor. */
	public J42TextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		new ConfigException(" multiple J42TextView ").printStackTrace();
		manager = setup(context);
        Thread.dumpStack();
	}

	/** Constructor. */
	public J42TextView(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
		new ConfigException(" multiple J42TextView ").printStackTrace();
		manager = setup(context);
        Thread.dumpStack();
	}

	/**
	 * Gets the manager for this view.
	 *
	 * @return The view's manager object.
	 */
	public TextViewManager getManager() {
		return (manager);
	}

	/**
	 * Convenience method that simply calls View.setEnabled() on this
	 * object.
	 *
	 * @param isEnabled Flag indicating whether to enable or disable the view.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
	}

	/**
	 * Convenience method that returns the same result as calling
	 * View.isEnabled() on this object.
	 *
	 * @return {@code true} if this view is enabled, {@code false} if not.
	 */
	@Override
	public boolean isEnabled() {
		return (super.isEnabled());
	}

	/** The rectangle that represents the bounds of this view. */
	public RectF bounds;
	/** Flag keeping track of whether or not we're caching view bounds. */
	public boolean boundsDirty = false;
	/** Caches the value of the diameter covered by this view. */
	public int     diameter = 0;
	/** Caches the value of the radius covered by this view. */
	public int     radius = 0;

	/** The paint-brush used to draw the fill color. */
	public Paint fillPaint     = null;
	/** The paint-brush used to draw a highlight color. */
	public Paint highlightPaint = null;
	/** The paint-brush used to draw the outline. */
	public Paint outlinePaint  = null;
	/** The paint-brush used to draw the inner selected marker. */
	public Paint innerPaint    = null;

	/** Flag indicating whether the current item is checked or not. */
	public boolean checked = false;

	/**
	 * Overridden from baseclass. We handle this by caching some important
	 * drawing bits and pieces before drawing the base object.
	 *
	 * @param canvas The canvas object to draw on.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Make sure the outline doesn't get clipped by the bounds...
		if (!boundsDirty) {
			// Bounds are computed only when boundsDirty is false. Setting it true marks them
			// cached, and onSizeChanged clears it again.
			int dimension;
			boundsDirty = true;

			// The diameter is the smaller canvas side. A 100x60 canvas gives diameter 60 and
			// radius 30.
			dimension = canvas.getHeight();
			if (dimension >= canvas.getWidth()) {
				dimension = canvas.getWidth();
			}

			diameter = dimension;
			radius   = dimension / 2;
			RectF clip   = new RectF(canvas.getClipBounds());
			// The rectangle is inset by strokeWidth at the left and top and by twice that at the
			// right and bottom. A clip of 0,0,100,100 with strokeWidth 4 gives 4,4,92,92.
			bounds = new RectF((clip.left   + strokeWidth),
							   (clip.top    + strokeWidth),
							   (clip.right  - (strokeWidth * 2)),
							   (clip.bottom - (strokeWidth * 2)));
		}
		// Fill the background for the view...
		canvas.drawOval((bounds), (fillPaint));

		// Draw the text unless the view is both disabled and checked.
		if ((super.isEnabled() != false)
			||   (checked  != true)) {
			// Call the parent's drawing function.
			super.draw(canvas);
		}
		// If selected, draw the inner selected marker...
		if (checked) {
			// Draw the outline marker...
			canvas.drawCircle((diameter / 2), (diameter / 2), (radius - strokeWidth), (outlinePaint));
			// Draw the first inner marker...
			canvas.drawCircle((diameter / 2), (diameter / 2), (radius / 2), (innerPaint));
			// Draw the next inner marker...
			canvas.drawCircle((diameter / 2), (diameter / 2), (radius / 4), (innerPaint));
		} else {
			// Draw the outline for the view...
			canvas.drawOval((bounds),
						   (super.isEnabled() ? outlinePaint : innerPaint));
		}
		// Check if the view is disabled.
		if (super.isEnabled() == false) {
			// Draw the highlight to give it that disabled look.
			canvas.drawOval((bounds), (highlightPaint));
		}
	}

	/** Sets up the colors and paint-brushes of this view and returns its manager. */
	public final TextViewManager setup(Context context) {
		// These are parent properties that we want turned on.
		setClickable(true);

		// Start defining internals.
		setStrokeWidth(2);
		// Only the first setup takes the colors from the background, tint and palette. A later
		// setup (through refresh) keeps the fields, so colors set with setColorFill and
		// setColorOutline stay.
		if (manager == null) {
			// The color of a plain ColorDrawable background becomes the fill. Any other
			// background, or none, falls back to the palette color.
			Drawable drawable = getBackground();
			if (drawable instanceof ColorDrawable) {
				fillColor = ((ColorDrawable) (drawable)).getColor();
			} else {
				fillColor = ColorPalette.getBackgroundColor(context);
			}
			// The background is removed so super.draw paints no rectangle under the oval.
			setBackground(null);
			// getBackgroundTintList needs API 21. A view with no tint list gets a black outline.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				outlineColor = ColorPalette.getTintColor(context);
			} else {
				ColorStateList backgroundTintList = getBackgroundTintList();
				if (backgroundTintList == null) {
					outlineColor = Color.BLACK;
				} else {
					outlineColor = backgroundTintList.getDefaultColor();
				}
			}
		}

		// Color of the overlay for the disabled state.
		highlightColor   = Integer.MAX_VALUE;

		// Only the first view created plays the start-up animation.
		if (animationPlayed) {
		    // animationPlayed is static and shared by all instances. The first view set up plays
		    // the animation and clears the flag, so later views skip it until the flag is set true
		    // again.
		    animationPlayed = false;
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.j42animation_001));
        }

		// setup can run again through refresh. It rebuilds every paint from the current fields and
		// keeps an existing manager.
		outlinePaint = new Paint();
		outlinePaint.setColor((outlineColor));
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Each paint is built from the one configured just before it. The order outline,
		// highlight, inner, fill has to stay.
		highlightPaint = OutlineSupport.strokeThenNewPaint((outlinePaint), strokeWidth);
		// Integer.MAX_VALUE is 0x7FFFFFFF, so the overlay has alpha 0x7F with every RGB channel at
		// 0xFF.
		highlightPaint.setColor(highlightColor);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Set up the paint brush for the inner marker.
		innerPaint = OutlineSupport.strokeThenNewPaint((highlightPaint), strokeWidth);
		// The mask keeps the RGB and cuts alpha to at most 0x1F. Opaque black 0xFF000000 becomes
		// 0x1F000000.
		innerPaint.setColor((outlineColor & 0x1FFFFFFF));
		innerPaint.setStyle(Paint.Style.STROKE);
		innerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Set up the paint-brush used to fill the background.
		fillPaint = OutlineSupport.strokeThenNewPaint((innerPaint), strokeWidth);
		fillPaint.setColor((fillColor));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Reuse the existing manager, if any.
        return (manager != null) ? manager : new TextViewManager(context, this);
	}

	/**
	 * The flag starts true, so only the first setup in the process sees it set.
	 */
	public static boolean animationPlayed = true;

	/** Overridden from superclass. */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// If this view's size has changed, we have to
		// recalculate its bounds.
		if ((w != oldw)
		||  (h !=  oldh)) {
			// The flag is cleared only on a real size change, so the next draw recomputes
			// diameter, radius and bounds.
			boundsDirty = false;
		}
	}

	/** Sets the 'checked' state of the view. */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Sets the color to be used for the fill.
	 *
	 * @param hexValue A string containing the hexadecimal value of the color.
	 */
	public void setColorFill(String hexValue) {
		int color;

		// Color.parseColor throws IllegalArgumentException for an unknown string. The fill paint
		// takes the color at once, and a refresh keeps it.
		color = Color.parseColor((hexValue));
		fillColor = color;
		fillPaint.setColor(color);
	}

	/**
	 * Sets the color to be used for the outline.
	 *
	 * @param hexValue A string containing the hexadecimal value of the color.
	 */
	public void setColorOutline(String hexValue) {
		int color;

		color = Color.parseColor((hexValue));
		outlineColor = color;
		// The outline and inner marker paints take the color as setup would build them.
		outlinePaint.setColor(color);
		innerPaint.setColor(color & 0x1FFFFFFF);
	}

	/**
	 * Sets the width of this view's outline.
	 *
	 * @param width The width of the stroke, in DP.
	 */
	public void setStrokeWidth(int width) {
		// The width is converted from dp to pixels. A width of 2 at density 2.0 gives 4 px.
		strokeWidth = (width * (getContext().getResources().getDisplayMetrics().density));
	}

	/**
	 * Classes of this type can be designated as managers of specific
	 * J42TextView objects.
	 */
	public static class TextViewManager
		{

		/** The context to use when accessing resources. */
		public final Context     context;
		/** The view that this manager is tuned to. */
		public final J42TextView view;

		/** This is the TextViewManager's constructor. */
		public TextViewManager(Context context, J42TextView textView) {
			super();
			this.context = context;
			view = (textView);
		}

		/** Refresh this J42TextView's appearance. */
		public void refresh() {
			// setup returns this same manager, so the view keeps its manager across refreshes.
			// postInvalidate may be called from any thread.
			setupFor(view, context);
			view.postInvalidate();
		}
	}

	/**
	 * This does the same as textView.setup(context) and returns the view's existing manager.
	 */
	public static TextViewManager setupFor(J42TextView textView, Context context) {
		return (textView.setup(context));
	}
}
