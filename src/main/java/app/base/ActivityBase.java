package app.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's non-splash activities: an AppCompatActivity with its run flags and a back hook. */
public abstract class ActivityBase extends AppCompatActivity {

    /** True for an activity that shows no screen of its own. */
    public final boolean isHeadless;
    /** True to trace the start-up sequence in the log. */
    public final boolean sequenceLoggingEnabled;

    public ActivityBase(final boolean isHeadless, final boolean sequenceLogging) {
        this.isHeadless = isHeadless;
        this.sequenceLoggingEnabled = sequenceLogging;
    }

    /** Handles a back navigation; true when it was handled. */
    public boolean handleBack() {
        return false;
    }

    /** The toolbar's Up arrow is a back navigation. */
    @Override
    public boolean onSupportNavigateUp() {
        return handleBack();
    }
}
