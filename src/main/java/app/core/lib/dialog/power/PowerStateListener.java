package app.core.lib.dialog.power;

import app.listener.PowerListener;

/** The power listener under the name MainActivity registers with the logger. */
public interface PowerStateListener extends PowerListener {
}
