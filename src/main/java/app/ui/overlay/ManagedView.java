/*
 * A RecyclerView subclass that passes drawing and clicks to the superclass and reports every
 * generic motion event as unhandled. getManager returns null. Its protected constructor passes a
 * null Context.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ManagedView extends RecyclerView {

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		super.onGenericMotionEvent(event);

		return false;
	}

	public static class Manager {

	}

	public Manager getManager() {
		return null;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	protected ManagedView() {
		super(null);
	}
}
