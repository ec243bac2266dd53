package app.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.Callback;
import app.core.ThreadOptions;
import lib.ui.DialogCallback;
import app.ui.Lifecycle;

import com.symevex.android42.activity.J42Data_Application;

	/**
	 * Hooks a concrete screen must supply. The activity is fixed when the bridge is built.
	 */
	public abstract class PromptBridge
	{
		public final BaseActivity activity;

		public PromptBridge( BaseActivity activity )
		{
			this.activity = activity;
		}

		public abstract View createView( Bundle savedInstanceState , View frame, boolean enabled, ThreadOptions spinner, boolean isDeveloper);
		
		public abstract ViewGroup wrapContainer( final ViewGroup explanation );

		public abstract J42Data_Application getAppData();

		public abstract void setupBadge(Context baseCtx, TextView badge, Drawable drawable, int primaryColor, int secondaryColor, Callback<Void,Boolean> boolCallback);

		public abstract void showMessage(Context ctx, String s, DialogCallback callback);

		public abstract void addController(Lifecycle l);

		public abstract void showNotice(String s);
	}
