/*
 * Persists app configuration through ImmersiveController under one file name, keyed by PropertyKey
 * names or caller strings. It keeps two in-memory records: d_00 for the drawer hint and d_01 for
 * six counter maps. Construction fills the remote config defaults and then calls restoreState,
 * which loads both records or creates and stores empty ones, so both fields are non-null
 * afterwards. The counter maps live in memory and reach storage only through saveState, while the
 * hint checks read and write their records in storage on each call. Typed getters fall back to
 * false or 0 when a key is missing.
 */
package com.symevex.android42.activity;

import android.content.Context;

import androidx.annotation.Keep;

import app.log.Logger;
import app.device.ImmersiveController;
import app.common.DebugFlags;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Class J42Data
 *
 * Holds the application configuration defaults, the hint data and the
 * meta data counters, backed by the configuration file.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
@Keep
public final class J42Data_Application {
    public static final long serialVersionUID = 2112709001000004L;
    public final Context context;
    public final String configFileName;
    // Loaded by restoreState; isDrawerHintNeeded works on the stored D_00 entry, not on this
    // field.
    public D_00 d_00;
    // Counter maps that callers mutate in place; only saveState persists them, and restoreState
    // replaces this object with the stored copy.
    public D_01 d_01;

    // Filled in the constructor with a dummy entry plus one entry per ConfigDefault, keyed by the
    // enum name.
    public Map<String, Object> remoteConfigDefaults = new HashMap<>();

    /**
     * Factory method to create an object through its public constructor.
     *
     * @return T or null if an exception was thrown.
     */
    public static <T> T createInstance(Class<T> cls, Class<?>[] types, Object[] initArgs) {
        // Looks up a public constructor whose parameter types match exactly and invokes it with
        // initArgs. Any failure, including a missing constructor or one that throws, is logged and
        // yields null.
        T result = null;
        try {
            final Constructor<T> constructor = cls.getConstructor(types);
            result = constructor.newInstance(initArgs);
            if(DebugFlags.enabled){Logger.debug(" NEW INSTANCE:" + constructor.getName());}
        } catch (Exception e) {
            Logger.error(e);
        }
        return result;
    }

    public J42Data_Application(Context context, String configFileName) {
        this.context = context;
        // context and configFileName must be set before restoreState, which uses both to reach
        // storage.
        this.configFileName = configFileName;

        remoteConfigDefaults.put("dummyKey", "dummyValue");

        // Add every remote config default.
        for (ConfigDefault configDefault : ConfigDefault.values()) {
            remoteConfigDefaults.put(configDefault.name(), configDefault.defaultValue);
        }

        // This call will result in d_00 and d_01 being initialized.
        restoreState("CTOR", "CTOR");
    }

    // Unchecked cast: a stored value of another type surfaces as a ClassCastException where the
    // caller assigns the result.
    private <T extends Serializable> T getProperty(PropertyKey key) {
        return (T) ImmersiveController.loadObject(context, configFileName, key.name());
    }

    private <T extends Serializable> void putProperty(PropertyKey key, T value) {
        ImmersiveController.saveObject(context, configFileName, key.name(), value);
    }

    // Logs the meta and common counters and strings at info level, prefixed with the action,
    // operation and arguments; the debug maps are not dumped. counter is the entry index within
    // each outer map and restarts at zero per map. Requires d_01 to be non-null.
    public void dumpMetaData(String actionCode, String operation, String arguments) {
        final String idString = actionCode + ":" + operation + ":" + arguments;
        int counter;

        counter = 0;
        for (Map.Entry<String, Long> entry : d_01.j42MetaDataCounters.entrySet()) {
            Logger.info(idString + " qaz " + counter + " MetaData Counter Key:" + entry.getKey() + " Value:" + entry.getValue());
            counter++;
        }

        counter = 0;
        for (Map.Entry<String, Map<String, Long>> entry : d_01.j42MetaDataStrings.entrySet()) {
            Logger.info(idString + " qaz " + counter + " MetaData Strings Key:" + entry.getKey());
            for (Map.Entry<String, Long> entry2 : entry.getValue().entrySet()) {
                Logger.info(idString + "     qaz " + "MetaData String Count Key:" + entry2.getKey() + " Value:" + entry2.getValue());
            }
            counter++;
        }

        counter = 0;
        for (Map.Entry<String, Long> entry : d_01.j42CommonDataCounters.entrySet()) {
            Logger.info(idString + " qaz " + counter + " CommonData Counter Key:" + entry.getKey() + " Value:" + entry.getValue());
            counter++;
        }

        counter = 0;
        for (Map.Entry<String, Map<String, Long>> entry : d_01.j42CommonDataStrings.entrySet()) {
            Logger.info(idString + " qaz " + counter + " CommonData Strings Key:" + entry.getKey());
            for (Map.Entry<String, Long> entry2 : entry.getValue().entrySet()) {
                Logger.info(idString + "     qaz " + "CommonData String Count Key:" + entry2.getKey() + " Value:" + entry2.getValue());
            }
            counter++;
        }
    }

    //region Properties

    public boolean getColorChangeState() {
        // A missing entry reads as false; a stored non-Boolean value makes the cast throw
        // ClassCastException.
        Boolean value = (Boolean) ImmersiveController.loadObject(context, configFileName, PropertyKey.COLOR_STATE_CHANGE.name());
        return value == null ? false : value;
    }

    public void putColorChangeState(boolean value) {
        ImmersiveController.saveObject(context, configFileName, PropertyKey.COLOR_STATE_CHANGE.name(), value);
    }

    public int getColorIndex() {
        // A missing entry reads as 0; unlike getPropertyInteger, the cast throws on a non-Integer
        // value.
        Integer value = (Integer) ImmersiveController.loadObject(context, configFileName, PropertyKey.COLOR_INDEX.name());
        return value == null ? 0 : value;
    }

    public void putColorIndex(int value) {
        ImmersiveController.saveObject(context, configFileName, PropertyKey.COLOR_INDEX.name(), value);
    }

    public boolean getColorIsDarkGradient() {
        Boolean value = (Boolean) ImmersiveController.loadObject(context, configFileName, PropertyKey.COLOR_IS_DARK_GRADIENT.name());
        return value == null ? false : value;
    }

    public void putColorIsDarkGradient(boolean value) {
        ImmersiveController.saveObject(context, configFileName, PropertyKey.COLOR_IS_DARK_GRADIENT.name(), value);
    }

    // Returns the live map held by d_01, so caller edits are persisted by the next saveState.
    public HashMap<String, Map<String, Long>> getJ42CommonDataStrings() {
        return d_01.j42CommonDataStrings;
    }

    // Replaces the map in memory only; nothing is written until saveState.
    public void putJ42CommonDataStrings(HashMap<String, Map<String, Long>> j42CommonDataStrings) {
        this.d_01.j42CommonDataStrings = j42CommonDataStrings;
    }

    public HashMap<String, Long> getJ42DebugDataCounters() {
        return d_01.j42DebugDataCounters;
    }

    public void putJ42DebugDataCounters(HashMap<String, Long> j42DebugDataCounters) {
        this.d_01.j42DebugDataCounters = j42DebugDataCounters;
    }

    public HashMap<String, Map<String, Long>> getJ42DebugDataStrings() {
        return d_01.j42DebugDataStrings;
    }

    public void putJ42DebugDataStrings(HashMap<String, Map<String, Long>> j42DebugDataStrings) {
        this.d_01.j42DebugDataStrings = j42DebugDataStrings;
    }

    public HashMap<String, Long> getJ42MetaDataCounters() {
        return d_01.j42MetaDataCounters;
    }

    public void putJ42MetaDataCounters(HashMap<String, Long> j42MetaDataCounters) {
        this.d_01.j42MetaDataCounters = j42MetaDataCounters;
    }

    public HashMap<String, Map<String, Long>> getJ42MetaDataStrings() {
        return d_01.j42MetaDataStrings;
    }

    public void putJ42MetaDataStrings(HashMap<String, Map<String, Long>> j42MetaDataStrings) {
        this.d_01.j42MetaDataStrings = j42MetaDataStrings;
    }

    public HashMap<String, Long> getJ42CommonDataCounters() {
        return d_01.j42CommonDataCounters;
    }

    public void putJ42CommonDataCounters(HashMap<String, Long> j42CommonDataCounters) {
        this.d_01.j42CommonDataCounters = j42CommonDataCounters;
    }

    public boolean getPropertyBoolean(String key) {
        Boolean value = (Boolean) ImmersiveController.loadObject(context, configFileName, key);
        return value == null ? false : value;
    }

    public int getPropertyInteger(String key) {
        // instanceof guards the cast, so a missing key or a value of another type yields 0 rather
        // than an exception; getPropertyLong does the same with 0L.
        Serializable value = ImmersiveController.loadObject(context, configFileName, key);
        return value instanceof Integer ? (int)value : 0;
    }

    public long getPropertyLong(String key) {
        Serializable value = ImmersiveController.loadObject(context, configFileName, key);
        return value instanceof Long ? (long)value : 0L;
    }

    // String-keyed overloads let callers use arbitrary keys, such as the per-hint keys built in
    // isHintNeeded.
    public <T extends Serializable> T getProperty(String key) {
        return (T) ImmersiveController.loadObject(context, configFileName, key);
    }

    public <T extends Serializable>void putProperty(String key, T value) {
        ImmersiveController.saveObject(context, configFileName, key, value);
    }

    public Map<String, Object> getRemoteConfigDefaults() {
        return remoteConfigDefaults;
    }
    //endregion Properties

    public enum ConfigDefault {
        // Default values for the remote configuration.
        CURRENT_VERSION("0"),
        APPLICATION_NAME("J42DA0055E: App config fault."),
        EMAIL_TO_FEATURE("support@app.example"),
        EMAIL_TO_PROBLEM("support@app.example"),
        BIRTH_YEAR("2017"),
        BIRTH_MONTH("0"),
        BIRTH_DAY("1"),
        TOP_AREA_MESSAGE(""),
        RED_BALL_MESSAGE("There are no new messages. Try again later."),

        // Spare and future use.
        SPARE_01("01"),
        SPARE_02("03"),

        HELP_TEXT("{\"helpText\":\"D19.12.21\\n\\nTap the Color icon to select the next color.\\n\\nLong Press the color icon to select the previous color.\\n\\n\"}");
        /**
         * Each constant's name is the key and this string the value in remoteConfigDefaults;
         * HELP_TEXT holds a JSON object with a helpText field.
         */
        public String defaultValue;
        ConfigDefault(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    // Constant names are the storage keys, so renaming a constant stops values stored under the
    // old name from being found.
    public enum PropertyKey {
        COLOR_INDEX,
        COLOR_STATE_CHANGE,
        
        /**
         * Longer lifetime d_00 information such as Drawer Hint information.
         */
        D_00,

        /**
         * Key for the serialized D_01 counter maps that saveState writes.
         */
        D_01,

        /**
         * Prefix that is combined with a hint id to form the key of that hint's data.
         */
        HINT_,

        /**
         * Global Stop Hint Indicator
         */
        STOP_HINTS,

        /**
         * any integer higher value shall reset the pop ups.
         */
        RESET_HINTS,
        COLOR_IS_DARK_GRADIENT,
    }

    // One hint's state: the parameters it was last checked with (count, rateMS, maxAllTimeHints,
    // refCount) plus its running counters and last check time.
    @Keep
    public static class D_00 implements Serializable {
        public static final long serialVersionUID = 2017022211021004L;
        public long dataId;
        public int hintCount;
        public int hintCountAllTime;
        public int maxAllTimeHints;
        public long hintLastMS;
        public long rateMS;
        public int count;
        public int refCount;

        public D_00() {
            // dataId records the creation time in milliseconds; every other field starts at zero.
            dataId = System.currentTimeMillis();
            hintCount = 0;
            hintCountAllTime = 0;
            maxAllTimeHints = 0;
            hintLastMS = 0;
            rateMS = 0;
            count = 0;
            refCount = 0;
        }
    }

    // All six maps are created empty, so the getters never return null for a fresh record.
    @Keep
    public static class D_01 implements Serializable {
        public static final long serialVersionUID = 3191201902024L;
        public HashMap<String, Long> j42MetaDataCounters;
        public HashMap<String, Map<String, Long>> j42MetaDataStrings;
        public HashMap<String, Long> j42CommonDataCounters;
        public HashMap<String, Map<String, Long>> j42CommonDataStrings;
        public HashMap<String, Long> j42DebugDataCounters;
        public HashMap<String, Map<String, Long>> j42DebugDataStrings;

        public D_01() {
            j42MetaDataCounters = new HashMap<>();
            j42MetaDataStrings = new HashMap<>();
            j42CommonDataCounters = new HashMap<>();
            j42CommonDataStrings = new HashMap<>();
            j42DebugDataCounters = new HashMap<>();
            j42DebugDataStrings = new HashMap<>();
        }
    }

    // Decides whether the hint named hintId may show now and stores its updated record under HINT_
    // plus hintId. Up to countIn shows are allowed while calls keep arriving no more than rateMS
    // apart. A longer gap starts a new window, and maxAllTimeHints caps the all-time total.
    public boolean isHintNeeded(String hintId, int countIn, long rateMS, int maxAllTimeHints) {
        // Start with a simple filter.  If Optional Hints are switched off then they stay off.
        final Serializable hintsOnOffState = getProperty(PropertyKey.STOP_HINTS);
        // Only a stored Boolean true blocks; a missing or non-Boolean value lets the check go on.
        // Nothing is saved on this path.
        if (hintsOnOffState instanceof Boolean && Boolean.valueOf((Boolean) hintsOnOffState)) {
            // The user decided to turn off the "hints" feature so no need to go on.
            return false;
        }

        final Serializable referenceCountObj = getProperty(PropertyKey.RESET_HINTS);
        int referenceCount;
        // The reset reference count defaults to 0 when absent; resetHints raises it by one.
        referenceCount = referenceCountObj instanceof Integer ? (Integer) referenceCountObj : 0;

        // String concatenation uses the enum name, so hintId "x" gives the key HINT_x.
        final String propName = PropertyKey.HINT_ + hintId;
        // A hint with no stored record starts from a fresh D_00. Its zero fields differ from any
        // nonzero argument, which forces the reset below.
        D_00 d_00 = getProperty(propName);
        if (null == d_00) {
            d_00 = new D_00();
        }

        //region Check to see if "default" values have changed.
        final boolean maxAllTimeNotEqual = d_00.maxAllTimeHints != maxAllTimeHints;
        final boolean rateNotEqual = d_00.rateMS != rateMS;
        final boolean countNotEqual = d_00.count != countIn;
        final boolean referenceCountNotEqual = d_00.refCount != referenceCount;

        // Any changed parameter, including a raised reset count, restarts the all-time tally and
        // clears the last check time. hintCount itself is not reset here.
        final boolean setToDefaults = maxAllTimeNotEqual || rateNotEqual || countNotEqual || referenceCountNotEqual;

        // Just override the defaults.
        // Since a parameter changed this needs to be completely reset.
        if (setToDefaults) {
            d_00.maxAllTimeHints = maxAllTimeHints;
            d_00.hintCountAllTime = 0;
            d_00.hintLastMS = 0;
            d_00.rateMS = rateMS;
            d_00.count = countIn;
            d_00.refCount = referenceCount;
        }
        //endregion Check to see if "default" values have changed.

        final boolean timeToShow = (System.currentTimeMillis() - d_00.hintLastMS) > rateMS;
        // The last check time is updated on every call, shown or not, so the rateMS gap is
        // measured from the previous call rather than the previous show.
        d_00.hintLastMS = System.currentTimeMillis();

        boolean showPopUp = false;
        if (timeToShow) {
            // + reset the pause per window
            //+ reset time window.
            d_00.hintCount = 0;
            d_00.hintCountAllTime++;
            showPopUp = true;
        } else {
            //+ increment pause count.
            //+ check against the limit

            d_00.hintCount++;
            // Example with countIn 3: the window's first call shows with hintCount 0. The next
            // calls raise it to 1 and 2 and show, and the one after reaches 3 and is suppressed,
            // so a window gives three shows.
            if (d_00.hintCount < countIn) {
                d_00.hintCountAllTime++;
                showPopUp = true;
            } else {
                showPopUp = false;
            }
        }
        // See if we are over the all time maximum.
        if (d_00.hintCountAllTime > d_00.maxAllTimeHints) {
            // hintCountAllTime is raised before this test, so maxAllTimeHints 2 allows two shows
            // and suppresses the third; with 0, no hint ever shows.
            showPopUp = false;
        }
        // The record is saved on every call that gets past the stop check, so the window and
        // counters advance even when nothing shows.
        putProperty(propName, d_00);
        return showPopUp;
    }


    // Only isHintNeeded reads this flag; isDrawerHintNeeded ignores it.
    public void stopHints () {
        putProperty(PropertyKey.STOP_HINTS, true);
    }

    public void resetHints () {
        putProperty(PropertyKey.STOP_HINTS, false);

        final Serializable referenceCountObj = getProperty(PropertyKey.RESET_HINTS);
        int referenceCount;
        referenceCount = referenceCountObj instanceof Integer ? (Integer) referenceCountObj : 0;
        // Bumping the reference count makes every hint record differ from it on its next check,
        // which resets that hint's all-time tally and timing.
        putProperty(PropertyKey.RESET_HINTS, referenceCount+1);
    }

    /**
     * Simple method to handle the drawer hint information.
     * The hint is shown when 12 hours have passed since the last check,
     * and otherwise only while the hint count is below two.
     */
    public boolean isDrawerHintNeeded () {
        // Reads the stored record directly and relies on restoreState having written a D_00 entry
        // when none existed.
        final D_00 hintData = getProperty(PropertyKey.D_00);
        final boolean timeToShow = (System.currentTimeMillis() - hintData.hintLastMS) > 43200000;
        boolean showPopUp = false;
        // Updated on every call, before the decision, so the 12-hour gap counts from the last
        // call, not the last show.
        hintData.hintLastMS = System.currentTimeMillis();
        if (timeToShow) {
            showPopUp = true;
            hintData.hintCount = 0;
        } else {
            // Post-increment compares the old value. After a window-opening show, the next two
            // calls see 0 and 1 and show, the third sees 2 and is suppressed, and the count keeps
            // rising while calls continue.
            if (hintData.hintCount++ < 2) {
                showPopUp = true;
            }
        }
        putProperty(PropertyKey.D_00, hintData);
        return showPopUp;
    }

    public void saveState(String idPrefix, String idSuffix) {
        // Only d_01 is written; the hint methods save their own records, and the d_00 field is
        // never written here.
        putProperty(PropertyKey.D_01, this.d_01);
        if(DebugFlags.enabled){dumpMetaData("SAVE:", idPrefix, idSuffix);}
    }

    // Replaces both fields with the stored records, discarding unsaved changes to d_01. A missing
    // record is created empty and written at once so later reads find it. The prefix and suffix
    // only label the debug dump.
    public void restoreState(String idPrefix, String idSuffix) {
        // Get the most recent state from Permanent Storage

        d_00 = getProperty(PropertyKey.D_00);
        if (null == d_00) {
            d_00 = new D_00();
            putProperty(PropertyKey.D_00, d_00);
        }

        this.d_01 = getProperty(PropertyKey.D_01);
        if (null == this.d_01) {
            this.d_01 = new D_01();
            putProperty(PropertyKey.D_01, this.d_01);
        }
        if(DebugFlags.enabled){dumpMetaData("RESTORE", idPrefix, idSuffix);}
    }
}
