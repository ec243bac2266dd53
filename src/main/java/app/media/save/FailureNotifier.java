/*
 * Runnable that reports a failed save to its task's callback, passing the task's drawable and
 * request.
 */
package app.media.save;

import app.image.ImageLoader;

public class FailureNotifier implements Runnable
{
	public final SaveTask task;

	public FailureNotifier(SaveTask t)
	{
		this.task = t;
	}

	@Override
	public void run()
	{
		task.cb.onResult(ImageLoader.LoadResult.FAIL, task.wrapper, task.request);
	}

} // end FailureNotifier
