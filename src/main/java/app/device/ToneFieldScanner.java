/*
 * Field visitor that copies the int value of each field whose name starts with TONE_ into the
 * supplied map, keyed by the name with "TONE_" removed, so TONE_PROP_ACK becomes key PROP_ACK.
 * ToneHelper uses it to fill toneCodes from ToneGenerator's constants.
 */
package app.device;

import java.lang.reflect.Field;
import java.util.Map;

import app.common.util.reflect.ReflectUtils;
import app.log.Logger;

public final class ToneFieldScanner implements ReflectUtils.FieldVisitor {
    public final Map tones;

    public ToneFieldScanner(Map tones) {
        this.tones = tones;
    }

    @Override
    public boolean visit(Object o, Field field) {
        try {
            field.setAccessible(true);
            if (field.isAccessible() && field.getName().startsWith("TONE_"))
                tones.put(field.getName().replace("TONE_", ""), field.getInt(o));
        } catch (Exception e) {
            // A field that cannot be read is logged and skipped, so the scan is not aborted by one
            // bad field.
            Logger.error(e);
        }
        return false;
    }
}
