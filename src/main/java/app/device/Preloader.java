package app.device;

import app.base.component.ComponentBase;

// Preload warm-up
public class Preloader {

	static {
		// Runs once, when this class is first loaded.
		new ComponentBase() {};
	}

	public Preloader() {
	}

}
