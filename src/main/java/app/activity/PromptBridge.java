/*
 * Abstract link between a BaseActivity and code that builds its views, containers, badges,
 * messages and notices. Subclasses supply every operation; this class only holds the activity
 * reference. Lifecycle controllers, such as PowerConnectionReceiver, are handed over through
 * addController.
 */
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

	public abstract class PromptBridge
	{
		/**
		 * Set once in the constructor; subclasses reach the activity through this field.
		 */
		public final BaseActivity activity;

		public PromptBridge( BaseActivity activity )
		{
			this.activity = activity;
		}

		public abstract View createView( Bundle savedInstanceState , View view, boolean retrieveColor, ThreadOptions options, boolean doFade);
		
		public abstract ViewGroup wrapContainer( final ViewGroup viewGroup );

		public abstract J42Data_Application getAppData();

		public abstract void setupBadge(Context context, TextView textView, Drawable drawable, int subVersion, int titleId, Callback<Void,Boolean> finished);

		public abstract void showMessage(Context context, String request, DialogCallback callback);

		public abstract void addController(Lifecycle controller);

		public abstract void showNotice(String id);
	}
