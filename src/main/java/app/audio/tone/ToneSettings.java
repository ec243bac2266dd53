/*
 * Declares an empty settings class with no fields or methods.
 */
package app.audio.tone;

public class ToneSettings {

}
