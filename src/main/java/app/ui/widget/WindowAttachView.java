/*
 * A plain view whose attach-to-window callback only defers to View.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

public class WindowAttachView extends View {

	public WindowAttachView(Context context) {
		super(context);
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

}
