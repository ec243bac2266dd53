package app.compat.util.log;

/** The ErrorLog name of the app's logger ({@link app.log.Logger}). */
public class ErrorLog extends app.log.Logger {
}
