package app.core.lib.device;

/** Registered with the logger by MainActivity while debugging; no member of it is used. */
public final class DeviceInfo {

    private DeviceInfo() {
    }
}
