package util.log;

/** The Log2 name of the app's logger ({@link app.log.Logger}). */
public class Log2 extends app.log.Logger {
}
