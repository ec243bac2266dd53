/*
 * Logs an uncaught exception, prints its message to standard error, then ends the process with a
 * nonzero status.
 */
package app.ui.toast;

import app.log.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public void uncaughtException(Thread thread, Throwable exception) {
		
		Logger.error(exception);
		System.err.println(exception.getMessage());
		System.exit(0x6BDD);
	}
}
