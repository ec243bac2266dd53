package app.core.lib.remoteconfig;

/** Registered with the logger by MainActivity while debugging; no member of it is used. */
public final class ConfigStore {

    private ConfigStore() {
    }
}
