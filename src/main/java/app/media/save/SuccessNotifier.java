/*
 * Runnable that reports a successful save to its task's callback, passing the task's drawable and
 * request.
 */
package app.media.save;

import app.image.ImageLoader;

public class SuccessNotifier implements Runnable
{
	public final SaveTask task;

	public SuccessNotifier(SaveTask t)
	{
		this.task = t;
	}

	@Override
	public void run()
	{
		task.cb.onResult(ImageLoader.LoadResult.SUCCESS, task.wrapper, task.request);
	}

} // end SuccessNotifier
