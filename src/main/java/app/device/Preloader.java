/*
 * Loading this class creates one anonymous ComplexBase, which forces ComplexBase to load too.
 */
package app.device;

import app.math.complex.ComplexBase;

// Preload warm-up
public class Preloader {

	static {
		new ComplexBase() {};
	}

	public Preloader() {
	}

}
