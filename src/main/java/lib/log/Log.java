package lib.log;

/** The Log name of the app's logger ({@link app.log.Logger}). */
public class Log extends app.log.Logger {
}
