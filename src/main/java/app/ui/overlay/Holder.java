/*
 * Declares an abstract generic class over T with no members.
 */
package app.ui.overlay;

public abstract class Holder<T> {

}
