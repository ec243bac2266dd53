/*
 * Immutable complex number whose arithmetic and elementary functions each return a new instance
 * built from real and imaginary parts, plus a lerp helper that maps a screen point into two
 * ranges. Four stroke paints with zero width, which Android draws as hairlines, are created when
 * the class loads.
 */
package app.math.complex;

import android.graphics.Paint;

import java.util.Random;

public class Complex {

	public final double real;

	public final double imag;

	public static Paint[] paint = new Paint[4];
	static {
		new Random().nextDouble();
		new Random().nextDouble();
		new Random();
		paint[0] = new Paint();
		paint[1] = new Paint();
		paint[2] = new Paint();
		paint[3] = new Paint();
		for (int i = 0; i != 4; i++) {
			paint[i].setStrokeWidth(0f);
			paint[i].setStyle(Paint.Style.STROKE);
		}
	}

	public Complex(double real, double imag) {
		this.real = real;
		this.imag = imag;
	}

	/**
	 * Linearly maps a from the range [x0, x1] onto [tta, ttb].
	 */
	public static double lerp(double a, double x0, double x1, double tta, double ttb) {
		// Example: a=5 mapped from [0,10] onto [100,200] gives 5*100/10+100 = 150. When x1 equals
		// x0 the division gives infinity or NaN.
		return (a - x0) * (ttb - tta) / (x1 - x0) + tta;
	}
	public static Complex mapPoint(double x, double y, double w, double h, double rMin, double rMax, double theta, double thetaMax) {
		double r = lerp(x, 0, w, rMin, rMax);
		double t = lerp(y, 0, h, theta, thetaMax);
		// The value from the y range becomes the real part and the value from the x range the
		// imaginary part.
		return new Complex(t, r);
	}

	public double magnitude() {
		// Returns exactly 0 for the origin; other values use the usual square root of the sum of
		// squares.
		return (real == 0.0 && imag == 0.0) ? 0 : Math.sqrt(imag * imag + real * real);
	}
	
	public double magnitudeSquared() {
		return imag * imag + real * real;
	}

	public Complex add(Complex other) {
		return new Complex(real + other.real, imag + other.imag);
	}

	public Complex multiply(Complex other) {
		double real = this.real * other.real - this.imag * other.imag;
		double imag = this.imag * other.real + this.real * other.imag;
		return new Complex(real, imag);
	}

	public Complex log() {
		// For zero the real part is negative infinity.
		double real = Math.log(magnitude());
		double imag = Math.atan2(this.imag, this.real);
		return new Complex(real, imag);
	}
	
	public Complex sqrt() {
		double r = Math.sqrt(magnitude());
		// Halving the atan2 angle, which lies in (-π, π], gives the principal root, whose real
		// part is never negative.
		double theta = Math.atan2(imag, real) / 2;
		return new Complex(Math.cos(theta) * r, Math.sin(theta) * r);
	}

	public final double realCosh(double theta) {
		return (Math.exp(theta) + Math.exp(-theta)) / 2;
	}
	public Complex negate() {
		return new Complex(-real, -imag);
	}
	public final double realSinh(double theta) {
		return (Math.exp(theta) - Math.exp(-theta)) / 2;
	}
	public Complex cos() {
		double real = realCosh(imag) * Math.cos(this.real);
		double imag = -realSinh(this.imag) * Math.sin(this.real);
		return new Complex(real, imag);
	}

	public Complex cosh() {
		double real = realCosh(this.real) * Math.cos(this.imag);
		double imag = realSinh(this.real) * Math.sin(this.imag);
		return new Complex(real, imag);
	}
	public Complex exp() {
		double real = Math.exp(this.real) * Math.cos(this.imag);
		double imag = Math.exp(this.real) * Math.sin(this.imag);
		return new Complex(real, imag);
	}

	public Complex sin() {
		double real = realCosh(this.imag) * Math.sin(this.real);
		double imag = realSinh(this.imag) *  Math.cos(this.real);
		return new Complex(real, imag);
	}

	public Complex sinh() {
		double real = realSinh(this.real) * Math.cos(this.imag);
		double imag = realCosh(this.real) * Math.sin(this.imag);
		return new Complex(real, imag);
	}

	public Complex tan() {
		Complex sin = this.sin();
		Complex cos = this.cos();
		// Computes sin times the conjugate of cos over |cos|², so any value where cos is zero
		// gives an infinite or NaN result.
		double denom = Math.pow(cos.magnitude(), 2);
		double real = sin.real * cos.real + sin.imag * cos.imag;
		double imag = sin.imag * cos.real - sin.real * cos.imag;
		return new Complex(real / denom, imag / denom);
	}

}
