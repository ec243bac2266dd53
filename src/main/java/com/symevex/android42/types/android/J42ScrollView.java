/*
 * Scroll view that can draw a colored identification overlay and ripple effects from a
 * RippleController. Identification and its color come from view tags, read in the constructors and
 * again on attach, where AppConfig flags may force them off or on. draw paints the overlay after
 * the content, then the effects only while the child is taller than the view and scrolled to the
 * top. ScrollManager answers the scrollability check and, through activate, configures the shared
 * controller with white glow, shadow and border colors.
 */
package com.symevex.android42.types.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.device.ColorPalette;
import app.device.TextPaints;
import app.device.ViewUtils;
import app.ui.widget.AppConfig;
import app.ui.widget.ripple.RippleController;
import app.resources3.StringResourceIds;

@SuppressWarnings("unused")
public class J42ScrollView extends ScrollView
	{
	public final ScrollManager                manager;
	/**
	 * Initialized at declaration so it exists before the constructor body hands it to the
	 * controller.
	 */
	public final RippleController.RippleState scrollState = new RippleController.RippleState();
	public final RippleController             ledManager;

	public final AppConfig config = AppConfig.getInstance();
	public       boolean   identified;
	public       int       color;

	@Override
	public void onAttachedToWindow()
		{
		super.onAttachedToWindow();
		Context context = getContext();
		identified = ViewUtils.hasTagValue(context, this, StringResourceIds.j42tag_IDENTIFY);
		color = ViewUtils.parseTagValue(context, this, StringResourceIds.j42tag_COLOR, 16);
		if (config.flags.forceOff)
			{
			identified = false;
			}
		// forceOn is checked after forceOff, so it wins when both are set, and it also replaces
		// the tag color with the palette's primary color.
		if (config.flags.forceOn)
			{
			identified   = true;
			color        = ColorPalette.getPrimaryColor();
			}
		}

	/**
	 * The one- and two-argument constructors end in the three-argument one, with null attributes
	 * and the platform scroll view style.
	 */
	public J42ScrollView(Context context)
		{
		this(context, null);
		}

	public J42ScrollView(Context context, AttributeSet attrs)
		{
		this((context), (attrs), android.R.attr.scrollViewStyle);
		}

	public J42ScrollView(Context context, AttributeSet attrs, int defStyle)
		{
		super((context), (attrs), (defStyle));
		manager = new ScrollManager(context, this);
		ledManager = new RippleController(context, this, scrollState);
		identified = ViewUtils.hasTagValue(context, this, StringResourceIds.j42tag_IDENTIFY);
		color = ViewUtils.parseTagValue(context, this, StringResourceIds.j42tag_COLOR, 16);
		}

	public J42ScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
		{
		super(context, attrs, defStyleAttr, defStyleRes);
		manager = new ScrollManager(context, this);
		ledManager = new RippleController((context), this, scrollState);
		identified = ViewUtils.hasTagValue(context, this, StringResourceIds.j42tag_IDENTIFY);
		color = ViewUtils.parseTagValue(context, this, StringResourceIds.j42tag_COLOR, 16);
		}

	@Override
	public void draw(Canvas canvas)
		{
		super.draw(canvas);

		if (identified)
			TextPaints.drawOverlay(canvas, color);

		// The effects are only drawn while scrollable and scrolled to the top.
		if (getManager().isScrollable()) {
		    // Example: a child 1200 pixels tall in an 800-pixel view is scrollable, so effects
		    // show at scrollY 0 and vanish once scrolled.
		    if (getScrollY() == 0)
			    scrollState.drawEffects(canvas);
		    }
		}

	public ScrollManager getManager()
		{
		return manager;
		}

	@Override
	public void onDraw(Canvas canvas)
		{
		super.onDraw(canvas);

		if (getManager().isScrollable())
			{
			getScrollY();
			}
		}

	public class ScrollManager
		{
		public final J42ScrollView scrollView;

		public ScrollManager(Context context, J42ScrollView scrollView)
			{
			super();
			this.scrollView = scrollView;
			}

		public boolean isScrollable()
			{
			final ViewGroup viewGroup = scrollView;
			// A view with no child yet is not scrollable.
			final View view = viewGroup.getChildAt(0);
			if (view == null)
				{
				return false;
				}
			int height = view.getHeight();
			int ownHeight = viewGroup.getHeight();
			// Equal heights count as not scrollable.
			return height > ownHeight;
			}

		/** Configures the ripple effect of the scroll view when activated. */
		public void activate(boolean active, int edgeColor)
			{
			// A call with active false leaves the controller unchanged.
			if (active)
				{
				RippleController controller = scrollView.ledManager;
				controller.state.autoScale = false;
				controller.setGlowParams(1.0F, 0.5F, 1.25F);
				scrollView.ledManager.setShadowParams(0.31F, 0.5F, 1.0F, false);
				RippleController colorController = scrollView.ledManager;
				RippleController.RippleState state = colorController.state;
				state.glowColor = Color.WHITE;
				state.shadowColor = Color.WHITE;
				state.borderColor = Color.WHITE;
				state.customColors = true;
				// Applies the state's attributes to the view the state holds, before pulsing is
				// turned off and the controller is made active.
				ViewUtils.applyAttributes(colorController.state.view, state.attributes);
				scrollView.ledManager.setPulsing(false);
				scrollView.ledManager.setActive(true);
				scrollView.ledManager.state.edgeColor = edgeColor;
				}
			}
		}
	}
