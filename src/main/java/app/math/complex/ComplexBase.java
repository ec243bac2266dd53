package app.math.complex;

/**
 * Abstract class with no members whose only constructor calls Object's.
 */
public abstract class ComplexBase  {
	
	public ComplexBase() {
		super();
	}

}
