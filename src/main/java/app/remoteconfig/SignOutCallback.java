package app.remoteconfig;

import app.base.Callback;

/**
* Listener handed to the forced sign out; keeps the callback that started it.
*/
public class SignOutCallback implements SessionHelper.SignOutListener {


		/**
		 * Holds the callback that created this listener, so the forced sign-out can reach it.
		 */
		public final Callback owner ;


        // This class is at top-level so does not get OuterClass.this


		public SignOutCallback(Callback outer) {
			owner = outer;
		}



	}
