/*
 * Image view that shares a RippleController with a per-view RippleState: onDraw paints the state's
 * effects over the image, and clicks go through a wrapper that may pulse before the caller's
 * listener runs. The view's enabled state is not copied into the RippleState here.
 */
package com.symevex.android42.types.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.widget.ripple.RippleController;

@SuppressWarnings("unused")
public class J42ImageView_LED extends AppCompatImageView
	{
	/**
	 * Assigned only after super() returns, so it is null while the AppCompatImageView constructor
	 * runs.
	 */
	public final RippleController.RippleState ledState;
	public final RippleController             ledManager;

	public J42ImageView_LED(Context context)
		{
		super(context);
		ledState = new RippleController.RippleState();
		ledManager = new RippleController(context, this, ledState);
		}

	public J42ImageView_LED(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		ledState = new RippleController.RippleState();
		ledManager = new RippleController(context, this, ledState);
		}

	public J42ImageView_LED(Context context, AttributeSet attrs, int defStyle)
		{
		super(context, attrs, defStyle);
		ledState = new RippleController.RippleState();
		ledManager = new RippleController(context, this, ledState);
		}

	public RippleController getJ42ManagerLED()
		{
		return ledManager;
		}

	@Override
	public void onDraw(Canvas canvas)
		{
		super.onDraw(canvas);
		// Drawing after super.onDraw puts the effects above the image.
		this.ledState.drawEffects(canvas);
		}

	@Override
	public boolean performClick()
		{
		return super.performClick();
		}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams layoutParams)
		{
		super.setLayoutParams(layoutParams);
		}

	@Override
	public void setOnClickListener(final View.OnClickListener listener)
		{
		// The wrapper plays a pulse only while ledState.focused is set. The given listener, if
		// there is one, is called afterwards.
		super.setOnClickListener(new View.OnClickListener()
			{
			@Override
			public void onClick(View view)
				{
				RippleController.RippleState state = ledState;
				// A click while the state is not focused plays nothing but still reaches the
				// listener; passing null to setOnClickListener still installs this wrapper.
				if (state.focused)
					{
					final boolean defaultActive = state.defaultActive;
					final RippleController manager = getJ42ManagerLED();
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
	}
