package app.remoteconfig;

/** The name under which the device code logs analytics events through {@link FirebaseCrash}. */
public class EventLogger extends FirebaseCrash {
}
