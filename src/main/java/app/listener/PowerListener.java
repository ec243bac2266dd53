package app.listener;

/** Told when external power is connected or disconnected. */
public interface PowerListener {

    /**
     * @param connected true when power is connected
     * @param text the state symbol, after a warning sign when notifications are off
     */
    void onPowerChanged(boolean connected, String text);
}
