/*
 * Holds a callback and a Boolean result, and passes the result on when run; it does nothing when
 * the callback is null.
 */
package app.device;

import app.base.Callback;

/**
 * Delivers a reachability result to a callback.
 */
public class ResultRunnable implements Runnable {
	public final Callback<Void, Boolean> callback;
	public final Boolean result;
	
	public ResultRunnable(Callback<Void, Boolean> callback, 
			final Boolean result) {

		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
