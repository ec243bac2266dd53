/*
 * Button whose RippleController draws effects over the normal rendering and plays a pulse on
 * click. Each constructor builds a fresh RippleState and a controller bound to this view and that
 * state. onDraw asks the state to draw, setEnabled mirrors into it, and setTypeface lets a
 * typeface stored in the state override any requested one. Clicks pass through a wrapper that may
 * pulse before the caller's listener runs.
 */
package com.symevex.android42.types.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ui.widget.ripple.RippleController;

public class J42Button_LED extends Button
	{
	/**
	 * Shared with ledManager; it is final but still null while the Button superclass constructor
	 * runs, which is why the overrides below check it.
	 */
	public final RippleController.RippleState ledState;
	public final RippleController             ledManager;

	public J42Button_LED(Context context)
		{
		super(context);
		ledState = new RippleController.RippleState();
		ledManager = new RippleController(context, this, ledState);
		}

	public J42Button_LED(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		ledState = new RippleController.RippleState();
		// Copies the enabled state the attributes gave the view; the one-argument constructor does
		// not copy it.
		ledState.enabled = isEnabled();
		ledManager = new RippleController(context, this, ledState);
		}

	public J42Button_LED(Context context, AttributeSet attrs, int defStyle)
		{
		super(context, attrs, defStyle);
		ledState = new RippleController.RippleState();
		ledState.enabled = isEnabled();
		ledManager = new RippleController(context, this, ledState);
		}

	/** @deprecated Use #getManager() instead.  */
	@Deprecated
	public RippleController getJ42ManagerLED()
		{
		return ledManager;
		}

	public RippleController getManager()
		{
		return ledManager;
		}

	@Override
	public void onDraw(Canvas canvas)
		{
		super.onDraw(canvas);
		// Drawing after super.onDraw puts the effects on top of the button's text.
		ledState.drawEffects(canvas);
		}

	@Override
	public void setEnabled(boolean isEnabled)
		{
		super.setEnabled(isEnabled);
		// This keeps ledState.enabled in step with the view's enabled state. The TextView
		// constructor calls this before ledState exists; the constructors then copy isEnabled().
		if (ledState != null)
			{
			ledState.enabled = isEnabled;
			}
		}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams layoutParams)
		{
		super.setLayoutParams(layoutParams);
		}

	@Override
	public void setOnClickListener(final View.OnClickListener listener)
		{
		// The wrapper pulses only while ledState.focused is set, then forwards to the given
		// listener, if there is one.
		super.setOnClickListener(new View.OnClickListener()
			{
			@Override
			public void onClick(View view)
				{
				RippleController.RippleState state = ledState;
				if (state.focused)
					{
					final boolean defaultActive = state.defaultActive;
					final RippleController manager = getJ42ManagerLED();
					// Read at click time, not when the listener is set: a default-active state
					// pulses with zeros, any other with the fixed 233 and 150/350 values.
					if (defaultActive)
						{
						manager.playPulse(0L, 0L);
						}
					else
						{
						manager.playPulse(233L, new long[] {150L, 350L});
						}
					}
				if (listener != null)
					{
					listener.onClick((view));
					}
				}
			});
		}

	@Override
	public void setTypeface(Typeface tf)
		{
		// A typeface held in the state replaces tf, so callers cannot change the font until
		// ledState.typeface is cleared.
		if ((ledState == null)
		|| (ledState.typeface == null))
			{
			super.setTypeface(tf);
			}
		else
			{
			super.setTypeface(ledState.typeface);
			}
		}

	@Override
	public void setTypeface(Typeface tf, int style)
		{
		if ((ledState == null)
		|| (ledState.typeface == null))
			{
			super.setTypeface(tf, style);
			}
		else
			{
			super.setTypeface(ledState.typeface, ledState.style);
			}
		}
	}
