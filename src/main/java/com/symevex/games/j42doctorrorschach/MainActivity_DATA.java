package com.symevex.games.j42doctorrorschach;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.symevex.android42.activity.J42Data_Activity;
import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Data of MainActivity that outlives it: the ranges the settings screen sets for the random fractal configs.
 */
@Keep
public class MainActivity_DATA extends J42Data_Activity {

    public static final long serialVersionUID = 35321896179476L;

    public int debugValue;

    public MainActivity_DATA() {
    }

    /** The fractal config's settings. */
    public static class Config {

        /** One bound of a setting: its value and the range [min, max) its wheel offers. */
        public static class Value {
            public final SettingKind owner;
            public final Number min;
            public final Number max;
            public int value;

            public Value(final SettingKind owner, final int min, final int max, final int value) {
                this.owner = owner;
                this.min = min;
                this.max = max;
                this.value = value;
            }

            /** A pick on the wheel: the picked number becomes this bound, and the range is applied. */
            public void handle(final View view) {
                if (!(view instanceof TextView)) {
                    return;
                }
                final String text = ((TextView) view).getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                owner.set(this, Integer.parseInt(text));
            }
        }

        /**
         * A parameter of the random config whose range can be set: its lower bound (first) and upper bound
         * (second), within the parameter's own range, applied through the config's MinMax setter.
         */
        public enum SettingKind {
            FUNCTION_SET("Function", 0, 21),
            LOOP_COUNT("Loop", 2, 6),
            MAGNIFICATION("Magnification", 2, 5),
            FRACTAL_SET("Fractal", 0, 12),
            ITERATION_MAX("Detail-M", 5, 50),
            ITERATION_INCREMENT("Detail-I", 1, 20);

            public final String label;
            public final Value first;
            public final Value second;
            public final Value firstAction;
            public final Value secondAction;

            SettingKind(final String label, final int min, final int max) {
                this.label = label;
                this.first = new Value(this, min, max + 1, min);
                this.second = new Value(this, min, max + 1, max);
                this.firstAction = first;
                this.secondAction = second;
            }

            public String getTitle() {
                return label + " range";
            }

            /** The current range as "first:second". */
            public String getValue() {
                return first.value + ":" + second.value;
            }

            /** Sets one bound, moving the other one if they would cross, and applies the range. */
            public void set(final Value bound, final int value) {
                bound.value = value;
                if (first.value > second.value) {
                    if (bound == first) second.value = value; else first.value = value;
                }
                apply();
            }

            /** Makes the next random configs draw this parameter from [first, second]. */
            public void apply() {
                final double[] range = {first.value, second.value};
                final J42BufferedImage_MandelBrot.Config config = new J42BufferedImage_MandelBrot.Config(false);
                switch (this) {
                    case FUNCTION_SET: config.setFunctionSetMinMax(range); break;
                    case LOOP_COUNT: config.setLoopCountMinMax(range); break;
                    case MAGNIFICATION: config.setMagnificationMinMax(range); break;
                    case FRACTAL_SET: config.setFractalSetMinMax(range); break;
                    case ITERATION_MAX: config.setIterationMaxMinMax(range); break;
                    default: config.setIterationIncrementMinMax(range); break;
                }
            }
        }
    }

    @Override
    public void app_readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        debugValue = in.readInt();
        final int count = in.readInt();
        for (int i = 0; i < count; i++) {
            final String name = in.readUTF();
            final int first = in.readInt();
            final int second = in.readInt();
            for (final Config.SettingKind kind : Config.SettingKind.values()) {
                if (kind.name().equals(name)) {
                    kind.first.value = first;
                    kind.second.value = second;
                    kind.apply();
                }
            }
        }
    }

    @Override
    public void app_writeExternal(final ObjectOutput out) throws IOException {
        out.writeInt(debugValue);
        out.writeInt(Config.SettingKind.values().length);
        for (final Config.SettingKind kind : Config.SettingKind.values()) {
            out.writeUTF(kind.name());
            out.writeInt(kind.first.value);
            out.writeInt(kind.second.value);
        }
    }

    @Override
    public int getDebugValue() {
        return debugValue;
    }

    @Override
    public void setDebugValue(final int debugValue) {
        this.debugValue = debugValue;
    }
}
