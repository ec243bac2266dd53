/*
 * Holds two flags that force view highlighting off or on; getInstance returns the stored instance
 * when one is set, and otherwise returns a new AppConfig.
 */
package app.ui.widget;

import java.util.Random;

public class AppConfig {

	public class Flags {
		public boolean forceOff = false;
		public boolean forceOn = false;
	}

	static {
		new Random();
	}

	public Flags flags = new Flags();

	public static AppConfig instance = null;

	public static AppConfig getInstance() {

		if (instance != null) {

			return instance;
		}

		return new AppConfig();
	}

	public AppConfig() {
	
	}

}
