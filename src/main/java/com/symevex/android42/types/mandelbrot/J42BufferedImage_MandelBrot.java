/*
 * Renders fractal images into an Android bitmap by mapping each pixel to a point in the complex
 * plane, reshaping that point with a chosen function set, running an escape loop chosen by the
 * fractal set, and turning the iteration count into an HSV colour. Renderer.renderImage first sets
 * the plane bounds on the owning instance. It then either starts threadCount workers, each a
 * RowTask calling renderRows on interleaved columns, or calls renderRows itself on one thread.
 * renderRows fills a per-thread column buffer and passes each column to the listener, cast to
 * ImageTask.Listener. Once every worker ends, renderImage applies colour filters, can write the
 * Config bytes into the pixels and overlay its values as text, then reports the finished bitmap.
 * Config ranges live in static enum constants, and hueStep, hueDelta and canvas are static too, so
 * changes to them reach every instance.
 */
package com.symevex.android42.types.mandelbrot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Keep;

import app.core.ConfigException;
import app.common.DebugFlags;
import app.math.complex.Complex;
import app.math.complex.ComplexBase;
import app.convert.TypeConverter;
import app.device.DimensionUtils;
import app.device.FlagImages;
import app.handlers.home.BackgroundUpdateTask;
import app.handlers.home.ImageTask.Listener;
import app.log.Logger;
import app.util.RangeMapper;
import app.random.Distribution;
import app.threads.Worker;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * Render MandelBrot style fractals.
 */
public class J42BufferedImage_MandelBrot extends BitmapDrawable {

    /**
     * <p>Helper class for rendering MandelBrot images.</p>
     */
    public static class Renderer {
        /**
         * Instance whose bounds, bitmap, threads and pixel buffers renderImage reads and writes;
         * fixed at construction.
         */
        public final J42BufferedImage_MandelBrot owner;
        // Offset applied to the plane bounds, and the amount it grows after each image.
        public static float hueStep;
        /**
         * Both are static, so every Renderer of every instance shares one offset: with hueDelta
         * 0.1 the first image uses 0, the second 0.1 and the third 0.2 on each side.
         */
        public static float hueDelta;

        /**
         * Declares no methods; every callback site casts it to ImageTask.Listener, and a listener
         * of another type, or null, only makes those callbacks fail and be logged.
         */
        public interface ProgressListener {
        } // Implemented by ImageTask.Listener.

        /**
         * Constructs the Renderer.
         * @param owner_ the owner J42BufferedImage_MandelBrot.
         */
        public Renderer(J42BufferedImage_MandelBrot owner_) {
            this.owner = owner_;
        }

        /**
         * Render an image.
         * @param config options for rendering the image.
         * @param colorFilters filters to apply after rendering the image.
         * @param addText true to draw the configuration as text onto the image.
         * @param listener receives the progress of the rendering.
         * @return the elapsed time of the method call as a long integer.
         */
        public long renderImage(Context context, Config config, List<FlagImages.ColorFilter> colorFilters, boolean addText, ProgressListener listener) {

            // Zero width or height is refused with IllegalStateException before any bounds or
            // threads are touched.
            if (this.owner.width == 0 || this.owner.height == 0) {
                throw new IllegalStateException();
            }
            // A null config is replaced by a freshly randomized one, and that same Config is the
            // one embedded and printed below; the caller never sees it.
            if (config == null) {
                config = new Config(true);
            }
            final long start = System.currentTimeMillis();
            // Each side's share of width plus height scales its axis, so the plane keeps the
            // bitmap's proportions: for 800x600 the sum is 1400, giving 0.571 and 0.429.
            final float sum = this.owner.width + this.owner.height;
            final double aspectRatioW = this.owner.width / sum;
            final double aspectRatioH = this.owner.height / sum;
            if (DebugFlags.enabled) Logger.debug("J42MB1097D: aspectRatioW: " + aspectRatioW + " " + this.owner.width);
            if (DebugFlags.enabled) Logger.debug("J42MB1098D: aspectRatioH: " + aspectRatioH + " " + this.owner.height);
            // Bounds of the complex plane, scaled per side and shifted by the current offset.
            this.owner.minReal = -config.minMax * aspectRatioW * config.magnification * this.owner.minXScale - hueStep;
            this.owner.maxReal = config.minMax * aspectRatioW * config.magnification * this.owner.maxXScale + hueStep;
            this.owner.minImaginary = -config.minMax * aspectRatioH * config.magnification * this.owner.minYScale - hueStep;
            this.owner.maxImaginary = config.minMax * aspectRatioH * config.magnification * this.owner.maxYScale + hueStep;
            // The offset grows only after the bounds are set, so this image used the old value and
            // the next render, on any instance, gets the larger one.
            hueStep += hueDelta;

            // With several threads, worker i gets 1-based columns i+1, i+1+threadCount, and so on;
            // each RowTask writes only its own pixelRows buffer and hsl slot.
            if (this.owner.threadCount > 1) {
                final int w = this.owner.width;
                final int h = this.owner.height;
                for (int i = 0; i < this.owner.threadCount; ++i) {
                    // A Worker is stored in a Thread slot; every slot is overwritten here, so
                    // after this loop the array holds only this render's workers.
                    this.owner.threads[i] = new Worker(this.owner.new RowTask(config, this.owner.threadCount, i, w, h, listener));
                    this.owner.threads[i].setName("J42Mandel-" + i);
                    this.owner.threads[i].start();
                    try {
                        // Waits up to 50 ms for each worker before starting the next, which
                        // staggers the starts; a worker still running after that keeps going, and
                        // an exception here is printed and ignored.
                        this.owner.threads[i].join(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // waits until all threads are finished.
                while (true) {
                    try {
                        // Polls every 100 ms rather than joining; an interrupt is printed and the
                        // wait continues, so rendering moves on only once no slot holds a live
                        // thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boolean done = true;
                    for (final Thread join : this.owner.threads) {
                        if (join != null && join.isAlive()) {
                            done = false;
                            break;
                        }
                    }
                    if (done) {
                        break;
                    }
                }
            } else {
                // Single thread: a step of 1 from column 1 sweeps every column, using buffer 0 and
                // hsl slot 0.
                renderRows(this.owner, config, 1, 1, listener);
            }
            // Filters run in list order only after all columns are done, and each result replaces
            // the bitmap, so text, embedding and the end callback see the filtered image; an empty
            // list leaves it unchanged.
            for (FlagImages.ColorFilter filter : colorFilters) {
                this.owner.bitmap = FlagImages.applyColorFilter(context, this.owner.bitmap, filter);
            }
            // Each byte of the converted Config becomes one whole pixel value from index 2 on,
            // leaving the first two pixels untouched; a byte widens to int with its sign, so 0x80
            // is stored as -128. The bitmap needs at least bytes.length + 2 pixels or the copy
            // throws ArrayIndexOutOfBoundsException.
            if (this.owner.embedConfig) {
                Logger.info("J42MB1143D: Embed config.");
                final byte[] bytes = TypeConverter.convert(byte[].class, config);
                final int w = this.owner.width;
                final int h = this.owner.height;
                final int[] pixels = new int[w * h];
                // Pixels are read row-major into one array of width times height, so index j + 2
                // stays in the top row while it is below width.
                this.owner.bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                for (int j = 0; j != bytes.length; ++j) {
                    pixels[j + 2] = bytes[j];
                }
                this.owner.bitmap.setPixels(pixels, 0, this.owner.width, 0, 0, this.owner.width, this.owner.height);
            }
            // Draws one labelled line per option in light grey; the leading newline leaves the
            // first line blank, and the overlay result replaces the bitmap.
            if (addText) {
                StringBuffer buf = new StringBuffer();
                buf.append("\n");
                buf.append("Funct:");
                buf.append(config.getFunctionSet());
                buf.append("\n");
                buf.append("Fract:");
                buf.append(config.getFractalSet());
                buf.append("\n");
                buf.append(" Loop:");
                buf.append(config.getLoopCount());
                buf.append("\n");
                buf.append("  Mag:");
                buf.append(config.getMagnification());
                buf.append("\n");
                buf.append("  Mod:");
                buf.append(config.getModulusSquaredLimit());
                buf.append("\n");
                buf.append(" Iter:");
                buf.append(config.getIterationMax());
                buf.append("\n");
                buf.append(" Incr:");
                buf.append(config.getIterationIncrement());
                Bitmap bitmap = FlagImages.drawTextOverlay(this.owner.bitmap, buf.toString(), Color.LTGRAY, 0.04f, 0.01f, 0.01f);
                this.owner.bitmap = bitmap;
            }
            // The listener must be a ImageTask.Listener. A failed cast or callback is logged and
            // not rethrown, so the elapsed time is still returned.
            try {
                ((Listener) listener).imageGenerationEnded(this.owner.drawable, this.owner.bitmap, canvas);
            } catch (Exception e) {
                // With the logger on only a fixed message is logged; otherwise the exception's
                // class and message are logged when DebugFlags.enabled is set.
                if (Logger.isEnabled("")) Logger.log("J42MB0730E: Failure in imageGenerationEnded");
                else if (DebugFlags.enabled) Logger.error("ERROR:" + e.getMessage() + " " + e.getClass().getSimpleName());
            }
            // Wall-clock milliseconds from before the bounds were set to after the end callback,
            // covering workers, filters, embedding and text.
            return System.currentTimeMillis() - start;
        }
    }

    /**
     * <p>Options:</p>
     * <ul>
     *     <li>function Set 0 .. 21</li>
     *     <li>iterationIncrement 1 .. 20</li>
     *     <li>iterationMax 5 .. 50</li>
     *     <li>fractalSet 0 .. 12</li>
     *     <li>colorBase 0f .. 1f</li>
     *     <li>fractalBodyGradientLevel 0.5f, edgeGradientLevel 0.5f</li>
     * </ul>
     */
    @Keep
    public static class Config implements Serializable {
        public static final long serialVersionUID = 0x01L;

        /**
         * Each constant holds one or more [min, max] pairs and an integer-kind Distribution built
         * from them; the two-number constructor makes a single pair, the varargs one keeps the
         * pairs it is given.
         */
        public enum Parameter {
            FUNCTION_SET(0, 21),
            LOOP_COUNT(new double[] {2, 2}, new double[] {4, 6}),
            MAGNIFICATION(2,5),
            FRACTAL_SET(0,12),
            /**
             * A range of 2 to 2 only yields 2, which is also the smallest value
             * setModulusSquaredLimit accepts.
             */
            MODULIS_SQUARED_LIMIT(2, 2),
            ITERATION_MAX(5,50),
            ITERATION_INCREMENT(new double[]{1,2},new double[]{1,2},new double[]{1,20},new double[]{1,2},new double[]{1,2}),
            /**
             * randomize reads this one through nextFloat, not nextValue, and setColorBase throws
             * for anything outside 0 to 1; every listed pair lies within 0.1 to 0.8.
             */
            COLOR_BASE(new double[]{0.1, 0.2}, new double[]{0.4, 0.6}, new double[]{0.7, 0.8}),
            ;

            /**
             * Both fields are mutable on a shared enum constant, so the set...MinMax methods
             * change them for every Config at once.
             */
            public double[][] ranges;
            public Distribution randomizer;

            Parameter(double min, double max) {
                ranges = new double[][]{new double[]{ min, max}};
                randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
            }
            /**
             * The given outer array and its pairs are stored as they are, with no copy, so later
             * edits to them change the ranges.
             */
            Parameter(double[]... minMax) {
                ranges = minMax;
                randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, minMax);
            }

            public int nextValue() {
                return randomizer.nextInt();
            }

            /**
             * Only the first pair's minimum is used, boxed as a Double: LOOP_COUNT gives 2,
             * COLOR_BASE 0.1.
             */
            public Number getLowerBound() {
                return ranges[0][0];
            }
        }

        /**
         * Defaults come from each parameter's first lower bound: function set 0, magnification 2,
         * loop count 2, modulus limit 2; they survive only in new Config(false), since new
         * Config(true) randomizes them.
         */
        public int functionSet = Parameter.FUNCTION_SET.getLowerBound().intValue();

        public int magnification = Parameter.MAGNIFICATION.getLowerBound().intValue();

        public int loopCount = Parameter.LOOP_COUNT.getLowerBound().intValue();

        public int modSquaredLimit = Parameter.MODULIS_SQUARED_LIMIT.getLowerBound().intValue();

        public int fractalSet = 0;

        public int iterationMax = 50;

        public int iterationIncrement = 1;

        /**
         * Base half-span of the plane before aspect, magnification, scale and offset are applied;
         * randomize never changes it and toString does not write it.
         */
        public double minMax = 2d;

        /**
         * The colour base is kept in degrees: the default lower bound 0.1 becomes 36, and
         * setColorBase takes 0 to 1 while getColorBase360 returns degrees.
         */
        public float colorBase360Private = (float) RangeMapper.map(Parameter.COLOR_BASE.getLowerBound().floatValue(), 0d, 1d, 0d, 360d);
        public float edgeGradientLevel = 0.5f; // The level of grey for the fractal edges (borders).
        public float fractalBodyGradientLevel = 0.5f; // The level of grey for the body of the fractal.

        /**
         * Picks random values for the options.
         */
        public void randomize() {
            // Setters run in this order, so a throw from setModulusSquaredLimit below 2 or
            // setColorBase outside 0 to 1 leaves earlier fields changed and later ones untouched;
            // minMax and the two gradient levels are never randomized.
            this.setFunctionSet(Parameter.FUNCTION_SET.nextValue());
            this.setLoopCount(Parameter.LOOP_COUNT.nextValue());
            this.setFractalSet(Parameter.FRACTAL_SET.nextValue());
            this.setModulusSquaredLimit(Parameter.MODULIS_SQUARED_LIMIT.nextValue());
            this.setIterationIncrement(Parameter.ITERATION_INCREMENT.nextValue());
            this.setIterationMax(Parameter.ITERATION_MAX.nextValue());
            this.setColorBase(Parameter.COLOR_BASE.randomizer.nextFloat());
            this.setMagnification(Parameter.MAGNIFICATION.nextValue());
        }

        /**
         * Replaces the static ranges and randomizer of FRACTAL_SET, so the change reaches every
         * Config for the rest of the process and the next randomize on any of them draws from it;
         * the other set...MinMax methods do the same for their own parameter.
         */
        public void setFractalSetMinMax(double[]... ranges) {
            Parameter.FRACTAL_SET.ranges = ranges;
            Parameter.FRACTAL_SET.randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
        }

        /**
         * Function sets above 21 or below 0 run the default branch in renderRows, and 255 leaves
         * the point unchanged.
         */
        public void setFunctionSetMinMax(double[]... ranges) {
            Parameter.FUNCTION_SET.ranges = ranges;
            Parameter.FUNCTION_SET.randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
        }

        /**
         * The increment drawn here also sets how far iterations can overshoot iterationMax in most
         * escape loops of renderRows.
         */
        public void setIterationIncrementMinMax(double[]... ranges) {
            Parameter.ITERATION_INCREMENT.ranges = ranges;
            Parameter.ITERATION_INCREMENT.randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
        }

        /**
         * A maximum of 0 or less makes every pixel fractal body, since no escape loop runs and an
         * iteration count of 0 already reaches the cap.
         */
        public void setIterationMaxMinMax(double[]... ranges) {
            Parameter.ITERATION_MAX.ranges = ranges;
            Parameter.ITERATION_MAX.randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
        }

        /**
         * A loop count of 0 or less skips the function-set transform, so the pixel's plane point
         * goes straight into the escape loop.
         */
        public void setLoopCountMinMax(double[]... ranges) {
            Parameter.LOOP_COUNT.ranges = ranges;
            Parameter.LOOP_COUNT.randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
        }

        /**
         * Magnification multiplies every plane bound, so a larger value shows more of the plane
         * rather than zooming in.
         */
        public void setMagnificationMinMax(double[]... ranges) {
            Parameter.MAGNIFICATION.ranges = ranges;
            Parameter.MAGNIFICATION.randomizer = new Distribution(Distribution.Kind.INTEGER_RANDOM, ranges);
        }

        /**
         * true draws random values at once through randomize; false keeps the field defaults.
         */
        public Config(boolean b) {
            if (b) {
                this.randomize();
            }
        }

        public String _toString() {
            return "J42MB0970I: todo PropertiesProducer.autoToStringProtected(this)";
        }

        /**
         * Returns degrees, 0 to 360, not the 0 to 1 value setColorBase takes; toString converts it
         * back.
         */
        public float getColorBase360() {
            return this.colorBase360Private;
        }

        public float getEdgeGradientLevel() {
            return this.edgeGradientLevel;
        }

        public float getFractalBodyGradientLevel() {
            return this.fractalBodyGradientLevel;
        }

        public int getFractalSet() {
            return fractalSet;
        }

        public int getFunctionSet() {
            return functionSet;
        }

        public int getIterationIncrement() {
            return iterationIncrement;
        }

        public int getIterationMax() {
            return iterationMax;
        }

        public int getLoopCount() {
            return loopCount;
        }

        public int getMagnification() {
            return magnification;
        }

        public int getModulusSquaredLimit() {
            return this.modSquaredLimit;
        }

        /**
         * @param f_ the color base for the image.
         */
        public void setColorBase(float f_) {
            // Both ends are accepted: 0.25 becomes 90 degrees, and 1 becomes 360, which the % 360
            // in renderRows wraps to 0.
            if (f_ < 0 || f_ > 1f) {
                throw new IllegalStateException("colorBase is out of range:" + f_ ); // NOPMD - Action.
            }
            this.colorBase360Private = (float) RangeMapper.map(f_, 0d, 1d, 0d, 360d);
        }

        /**
         * @param f_ the grey level of the fractal edge.
         */
        public void setEdgeGradientLevel(float f_) {
            // Not range-checked; renderRows moves saturation from 0.5 toward this value and
            // brightness from 1 toward 1 minus it as y grows.
            this.edgeGradientLevel = f_;
        }

        /**
         * @param f_ the grey level of the fractal body.
         */
        public void setFractalBodyGradientLevel(float f_) {
            // Not range-checked; renderRows first scales it from 0..1 to 0..0.75 as the cap on the
            // body's vertical gradient.
            this.fractalBodyGradientLevel = f_;
        }

        public void setFractalSet(int fractalSet_) {
            this.fractalSet = fractalSet_;
        }

        public void setFunctionSet(int functionSet_) {
            this.functionSet = functionSet_;
        }

        public void setIterationIncrement(int iterationIncrement_) {
            this.iterationIncrement = iterationIncrement_;
        }

        public void setIterationMax(int iterationMax_) {
            this.iterationMax = iterationMax_;
        }

        public void setLoopCount(int loopCount_) {
            this.loopCount = loopCount_;
        }

        public void setMagnification(int magnification_) {
            this.magnification = magnification_;
        }

        /**
         * Values below 2 throw ConfigException; renderRows uses the value squared, cubed or to the
         * fourth power as the escape bound, so 2 gives 4, 8 or 16.
         */
        public void setModulusSquaredLimit(int modulusSquaredLimit_) {
            if (modulusSquaredLimit_ < 2) {
                throw new ConfigException("ModulusLimitMultiplier must be >= 2.");
            }
            this.modSquaredLimit = modulusSquaredLimit_;
        }

        @Override
        public String toString() {
            // Emits Java setter calls that rebuild this config, with the colour base converted
            // back from degrees to 0 to 1 (36 becomes 0.1) and given an f suffix; minMax is not
            // written.
            StringBuffer buf = new StringBuffer();
            buf.append("\nconfig.setFunctionSet(");
            buf.append(functionSet);
            buf.append(");");
            buf.append("\nconfig.setMagnification(");
            buf.append(magnification);
            buf.append(");");
            buf.append("\nconfig.setLoopCount(");
            buf.append(loopCount);
            buf.append(");");
            buf.append("\nconfig.setModulusSquaredLimit(");
            buf.append(modSquaredLimit);
            buf.append(");");
            buf.append("\nconfig.setFractalSet(");
            buf.append(fractalSet);
            buf.append(");");
            buf.append("\nconfig.setIterationMax(");
            buf.append(iterationMax);
            buf.append(");");
            buf.append("\nconfig.setIterationIncrement(");
            buf.append(iterationIncrement);
            buf.append(");");
            float colorBase_ = (float) RangeMapper.map(getColorBase360(), 0, 360, 0, 1);
            buf.append("\nconfig.setColorBase(");
            buf.append(colorBase_);
            buf.append("f);");
            buf.append("\nconfig.setEdgeGradientLevel(");
            buf.append(this.edgeGradientLevel);
            buf.append(");");
            buf.append("\nconfig.setFractalBodyGradientLevel(");
            buf.append(this.fractalBodyGradientLevel);
            buf.append(");\n");
            return buf.toString();
        }

        /**
         * @param app the J42BufferedImage_MandelBrot.
         * @return a String describing the configuration.
         */
        public String getStatusString(J42BufferedImage_MandelBrot app) {
            // Takes the app's current width and height, so it reflects the bitmap size; unlike
            // toString it omits the modulus limit, colour base and gradient levels.
            String ret = "";
            ret += "  " + app.width;
            ret += "x" + app.height;
            ret += "  Function:" + functionSet;
            ret += "  Loop:" + loopCount;
            ret += "  Fractal:" + fractalSet;
            ret += "  Magnification:" + magnification;
            ret += "  Detail-I:" + iterationIncrement;
            ret += "  Detail-M:" + iterationMax;
            return ret;
        }

    }

    /**
     * <p>Run by each Thread.</p>
     */
    public class RowTask implements Runnable {

        /**
         * Holds the step between this task's columns; renderImage passes the thread count.
         */
        public final int rowCount;

        /**
         * 0-based thread index; run adds 1 because renderRows takes a 1-based start.
         */
        public final int startRow;

        public final Config config;
        public final Renderer.ProgressListener listener;

        public RowTask(Config config, int n, int m, int w, int h, Renderer.ProgressListener listener) {
            this.rowCount = n;
            this.startRow = m;
            this.config = config;
            this.listener = listener;
        }

        @Override
        public void run() {  // NOPMD - Thread run method
            // Runs on the enclosing instance, so a RowTask exists only through an instance, as in
            // owner.new RowTask in renderImage.
            renderRows(J42BufferedImage_MandelBrot.this, this.config, this.rowCount, this.startRow + 1, this.listener);
        }
    }

    /**
     * Renders every irowstep-th column, beginning with startRow (1-based).
     */
    public static void renderRows(J42BufferedImage_MandelBrot app, Config config, int irowstep, final int startRow, Renderer.ProgressListener listener) {
        int trow = startRow - 1; // 0-based index of this thread's buffers.
        // One HSV triple per possible thread, but this call writes only slot trow; each call
        // allocates its own array, so threads share no colour state.
        float[][] hsl1 = new float[irowstep][];
        for (int i = 0; i != irowstep; ++i) {
            hsl1[i] = new float[]{0.0f, 0.0f, 0.0f};
        }
        try {
            BitmapDrawable drawable = app.drawable;
            Listener screenListener = (Listener) listener;
            // Only the first thread sets the listener deadline and posts the background update to
            // the UI thread. Everything in this block needs listener to be a ImageTask.Listener;
            // otherwise the failure is logged and rendering continues.
            if (trow == 0) {
                screenListener.deadline = System.currentTimeMillis() + screenListener.delay;
                screenListener.task.host.mainActivity.runOnUiThread(new BackgroundUpdateTask(screenListener, drawable));
            }
        } catch (Exception e) {
            if (Logger.isEnabled("")) Logger.error("J42MB0112E: Failure in imageGenerationStarted", e);
        }
        // When mirrored only columns 1 to width/2 and rows 0 to height/2 - 1 are computed; the
        // rest comes from copying within the column and a second report per column.
        final int irowstepEnd = app.mirrored ? app.width / 2 : app.width;
        // lastHue is local and 42 marks it unset, so each thread latches its own reference hue
        // from the first escaped pixel it colours.
        float lastHue = 42;
        // With 4 threads and 800 mirrored columns, index 0 computes 1, 5, ..., 397 and index 3
        // computes 4, 8, ..., 400; columns are 1-based and the end bound is inclusive.
        for (int ir = startRow; ir <= irowstepEnd; ir += irowstep) {
            // The same buffer is refilled for every column of this thread, so each column must be
            // passed to the listener before the next one overwrites it.
            int[] pixel_row = app.pixelRows[trow];
            final int hrs = app.mirrored ? app.height / 2 : app.height;
            for (int ii = 0; ii < hrs; ++ii) {
                // This takes functionSet, which picks the transform below; config.fractalSet picks
                // the escape loop further down.
                final int fractalSetLocal = config.functionSet;
                // Copied per pixel because case 15 zeroes it to stop the transform after one pass.
                int loopCount = config.loopCount;
                final double x = ir;
                final double y = ii;
                // Column and row are mapped by Complex.lerp from 0..width and 0..height into the
                // bounds renderImage set.
                Complex point = new Complex(Complex.lerp(x, 0.0, app.width, app.minReal, app.maxReal),
                        Complex.lerp(y, 0.0, app.height, app.minImaginary, app.maxImaginary));
                if (loopCount > 0) {
                    for (int i = 0; i < loopCount; ++i) {
                        if (fractalSetLocal == 255) {
                            // Do nothing
                        } else {
                            // Cases that break multiply the point by the computed factor; the others replace it.
                            Complex factor;
                            switch (fractalSetLocal) {
                                case 0:
                                    factor = point.exp().cos().sin();
                                    break;
                                case 1:
                                    point = point.exp();
                                    point = point.sin();
                                    continue;
                                case 2:
                                    point = point.multiply(point).add(point);
                                    point = point.exp();
                                    point = point.sin();
                                    continue;
                                case 3:
                                    point = point.sinh().exp();
                                    continue;
                                case 4:
                                    point = point.sin();
                                    continue;
                                case 5:
                                    point = point.cos();
                                    continue;
                                case 6:
                                    point = point.cosh();
                                    continue;
                                case 7:
                                    // Only the pass with i == 3 takes this branch, so it needs a
                                    // loop count of at least 4; every other pass multiplies by
                                    // cos(exp(exp(point))).
                                    if (i == 3) {
                                        point = point.exp().exp();
                                        point = point.cosh();
                                        continue;
                                    }
                                    factor = point.exp().exp().cos();
                                    break;
                                case 8:
                                    point = point.exp().sinh();
                                    continue;
                                case 9:
                                    // The factor is taken before the square root, so the pass
                                    // leaves sin(p) times sqrt(p) for the old point p.
                                    factor = point.sin();
                                    point = point.sqrt();
                                    break;
                                case 10:
                                    point = point.tan();
                                    continue;
                                case 11:
                                    factor = point.sin();
                                    break;
                                case 12:
                                    point = point.sin();
                                    point = point.tan();
                                    continue;
                                case 13:
                                    point = point.exp();
                                    point = point.tan();
                                    continue;
                                case 14:
                                    factor = point.exp().negate();
                                    break;
                                case 15:
                                    point = point.log().log().multiply(point);
                                    // Zeroing the local count fails the loop test on the next
                                    // pass, so set 15 applies once whatever the configured loop
                                    // count.
                                    loopCount = 0;
                                    continue;
                                case 16:
                                    factor = point.sqrt().sqrt();
                                    break;
                                case 17:
                                    point = point.tan().multiply(point).negate();
                                    continue;
                                case 18: {
                                    // The branch depends on the pixel position: x*y is odd only
                                    // when both are odd (3 and 5 give 15, a tan factor); 4 and 2
                                    // give an even product and an integral ratio 2, so the point
                                    // is replaced; 4 and 3 give ratio 1.33 and a log factor. In
                                    // row 0 the ratio is infinite and differs from its int cast,
                                    // so the log factor applies.
                                    if (((int) (x * y) & 1) == 1) {
                                        factor = point.tan();
                                        break;
                                    }
                                    double ratio = x / y;
                                    if ((int) ratio == ratio) {
                                        point = point.tan().multiply(point).negate();
                                        continue;
                                    }
                                    factor = point.log();
                                    break;
                                }
                                case 19: {
                                    // Fifth power of the point, then two logs.
                                    Complex fifth = point.multiply(point).multiply(point).multiply(point).multiply(point);
                                    point = fifth.log().log();
                                    continue;
                                }
                                case 20: {
                                    // Cube times the point twice is the fifth power; with the log
                                    // here and the two below, three logs in all.
                                    Complex cube = point.multiply(point).multiply(point);
                                    Complex logFifth = cube.multiply(point).multiply(point).log();
                                    point = logFifth.log().log();
                                    continue;
                                }
                                case 21: {
                                    // Square times the point twice is the fourth power, again
                                    // followed by three logs.
                                    Complex square = point.multiply(point);
                                    Complex logFourth = square.multiply(point).multiply(point).log();
                                    point = logFourth.log().log();
                                    continue;
                                }
                                // Every function set not listed, apart from 255, lands here:
                                // squaring first turns the fifth power into a tenth power,
                                // followed by two logs.
                                default: {
                                    point = point.multiply(point);
                                    Complex fifth = point.multiply(point).multiply(point).multiply(point).multiply(point);
                                    point = fifth.log().log();
                                    continue;
                                }
                            }
                            point = factor.multiply(point);
                        }
                    }
                }
                // Each escape loop starts from the negated point, not zero: for set 0 with c = 1,
                // z goes -1 then 2, which escapes against a bound of 4.
                Complex z = point.negate();
                final Complex z0 = point;
                if (DebugFlags.enabled) Logger.isEnabled("J42MB0208D: config.fractalSet:" + config.fractalSet);
                {
                    int iterations = 0;
                    if (config.fractalSet == 0) {
                        // Classic quadratic step; with a limit of 2 a point escapes once the
                        // squared magnitude reaches 4.
                        final double limit = config.modSquaredLimit;
                        // iterations advances by iterationIncrement, so it can step past
                        // iterationMax: with a max of 50 and an increment of 3 it goes 0, 3, ...,
                        // 48, 51. A point that never escapes then ends on 51, not 50, which the
                        // body test further down still counts as body.
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            z = z.multiply(z).add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 1) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            z = z.multiply(z).add(z0.sinh());
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 2) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            Complex square = z.multiply(z);
                            // Each step is z squared times the log of z squared, plus the start
                            // point.
                            z = square.multiply(square.log()).add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 3) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            z = z.multiply(z).add(z0.sinh().negate());
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 4) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            Complex sum = z.multiply(z).add(z0);
                            // Each step squares z*z + c again, so z becomes (z*z + c) squared.
                            z = sum.multiply(sum);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 5) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            z = z.multiply(z).add(z0.sqrt());
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 6) {
                        final double limit = config.modSquaredLimit;
                        // The bound here is the limit to the fourth power, 16 for a limit of 2;
                        // sets 6 and 7 run the same step.
                        while ((z.magnitudeSquared() < (limit * limit * limit * limit)) && (iterations < config.iterationMax)) {
                            z = z.multiply(z).log().add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 7) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit * limit * limit)) && (iterations < config.iterationMax)) {
                            z = z.multiply(z).log().add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 8) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {

                            for (int i = 0; i != 2; ++i) {
                            }
                            Complex square = z.multiply(z);
                            Complex logZ0 = z0.log();
                            // Adds log(c) minus c, built from the separate real and imaginary
                            // parts.
                            z = square.add(new Complex(logZ0.real - z0.real, logZ0.imag - z0.imag));
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 9) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            // The multiplier is built only from the pixel position, not from z, so
                            // it is the same on every pass for this pixel.
                            z = z.multiply(Complex.mapPoint(x, y, ir * ir, ii * ii, 1.0, 1.0, 1.0, 1.0)).log().add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 10) {
                        final double limit = config.modSquaredLimit;
                        // The bound is the limit cubed, 8 for a limit of 2; sets 10 to 12 share it
                        // and differ in one or two logs after multiplying by w twice.
                        while ((z.magnitudeSquared() < (limit * limit * limit)) && (iterations < config.iterationMax)) {
                            Complex w = Complex.mapPoint(x, y, ir * ir, ii * ii, 1.0, -1.0, -1.0, 1.0);
                            z = z.multiply(w).multiply(w).log().log().add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 11) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit * limit)) && (iterations < config.iterationMax)) {
                            Complex w = Complex.mapPoint(x, y, ir * ir, ii * ii, 1.0, -1.0, -1.0, 1.0);
                            z = z.multiply(w).multiply(w).log().add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 12) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit * limit)) && (iterations < config.iterationMax)) {
                            Complex w = Complex.mapPoint(x, y, ir * ir, ii * ii, 1.0, -1.0, -1.0, 1.0);
                            z = z.multiply(w).multiply(w).log().log().add(z0);
                            iterations += config.iterationIncrement;
                        }
                    }
                    if (config.fractalSet == 13) {
                        // Julia-style set on a fixed c: the start ignores the plane bounds,
                        // hueStep and the function-set point, mapping column 0..width to real
                        // -2..2 and row 0..height to imaginary -1.33..1.33 using integer halves;
                        // for width 800, column 600 gives real 1.0.
                        Complex c = new Complex(0.285, 0.01);
                        Complex zq = new Complex(2d * ((double) ir - (app.width / 2)) / (app.width / 2), 1.33d * ((double) ii - (app.height / 2)) / (app.height / 2)); // The real and imaginary part of Z
                        iterations = 0;
                        int maxiter = config.iterationMax; // iteration limit
                        // This loop counts in steps of 1 whatever iterationIncrement is, tests
                        // magnitude above 2 after each update, and stops at exactly iterationMax,
                        // so a point that never escapes ends on iterationMax.
                        while (iterations < maxiter) {
                            zq = zq.multiply(zq).add(c);
                            if (zq.magnitude() > 2) {
                                break;
                            }
                            ++iterations;
                        }
                    }
                    if (config.fractalSet == 14) {
                        // Same as set 13 with c of about (-0.76, 0.148).
                        Complex c = new Complex(-0.8 * 0.95f, 0.156 * 0.95f);
                        Complex zq = new Complex(2d * ((double) ir - (app.width / 2)) / (app.width / 2), 1.33d * ((double) ii - (app.height / 2)) / (app.height / 2)); // The real and imaginary part of Z
                        iterations = 0;
                        int maxiter = config.iterationMax; // iteration limit
                        while (iterations < maxiter) {
                            zq = zq.multiply(zq).add(c);
                            if (zq.magnitude() > 2) {
                                break;
                            }
                            ++iterations;
                        }
                    }
                    if (config.fractalSet == 255) {
                        final double limit = config.modSquaredLimit;
                        while ((z.magnitudeSquared() < (limit * limit)) && (iterations < config.iterationMax)) {
                            // Adds the fixed constant (0, -0.279) rather than the point, so only
                            // the starting value -point varies per pixel.
                            z = z.multiply(z).add(new Complex(0d, -0.279d));
                            iterations += config.iterationIncrement;
                        }
                    }
                    final int iterationMax = config.iterationMax;
                    // Reaching iterationMax, or stepping past it, counts as the fractal body. Fractal
                    // sets with no loop above (15 to 254, and anything negative) leave iterations
                    // at 0, so every pixel takes the escaped branch with a base hue of 0.
                    if (iterations >= iterationMax) { // The point did not escape: color the fractal body.
                        // With fractalBodyGradientLevel 0.5 the cap is 0.375; at y 150 of height
                        // 600 temSat is 0.09375, giving saturation 0.656 and value 0.344, so the
                        // body brightens from 0.25 toward the lower rows.
                        float temSat = (float) RangeMapper.map(config.fractalBodyGradientLevel, 0.0, 1.0, 0.0, 0.75);
                        temSat = (float) RangeMapper.map(y, 0.0, app.height, 0.0, temSat);
                        // RGBToHSV of green 128 writes hue 120 and saturation 1; saturation and
                        // value are overwritten below, and the hue is shifted by the colour base,
                        // 120 plus the default 36 giving 156.
                        Color.RGBToHSV(0, 128, 0, hsl1[trow]);
                        hsl1[trow][0] = (hsl1[trow][0] + config.getColorBase360()) % 360;
                        hsl1[trow][1] = 1f - (temSat + 0.25f);
                        hsl1[trow][2] = temSat + 0.25f;
                    } else {
                        // Hue is the escape fraction in degrees: 25 of 50 gives 180. The colour base
                        // is added modulo 360, so 180 plus a base of 270 gives 90.
                        float temHue = (float) RangeMapper.map((float) iterations / iterationMax, 0, 1, 0, 360);
                        {
                            // Escaped pixels whose hue equals the latched one keep the raw hue
                            // without the colour base and get the y-based edge gradient; all
                            // others get the shifted hue at full saturation and brightness. The
                            // first escaped pixel is tested before the latch, so it takes the
                            // full-colour branch unless its hue is exactly 42.
                            if (temHue == lastHue) {
                                hsl1[trow][0] = temHue;
                                // With the default edge level 0.5 saturation stays at 0.5 at every
                                // y, while brightness falls from 1 at y 0 to 0.5 at y = height.
                                hsl1[trow][1] = (float) RangeMapper.map(y, 0, app.height, 0.5, config.edgeGradientLevel);
                                hsl1[trow][2] = 1.0f - (float) RangeMapper.map(y, 0, app.height, 0.0, config.edgeGradientLevel);
                            } else {
                                hsl1[trow][0] = (temHue + config.getColorBase360()) % 360;
                                hsl1[trow][1] = 1.0f;
                                hsl1[trow][2] = 1.0f;
                            }
                            // Once a hue other than 42 is stored it stays for the rest of this
                            // call.
                            if (lastHue == 42) {
                                lastHue = temHue;
                            }
                        }
                    }
                }
                // HSVToColor packs the triple into an opaque ARGB int, stored at this column's row
                // index.
                final int rgb = Color.HSVToColor(hsl1[trow]);
                pixel_row[ii] = rgb;
            } // Vertical Lines Move left to right

            if (app.mirrored) {
                // Rows 0 to length/2 - 1 are copied onto the bottom in reverse: for height 600,
                // row 599 takes row 0 and row 300 takes row 299. With an odd height the middle row
                // is neither computed nor copied and keeps what the buffer last held.
                try {
                    // Mirror the top half image on the bottom half
                    for (int i = 0; i != pixel_row.length / 2; ++i) {
                        pixel_row[pixel_row.length - i - 1] = pixel_row[i];
                    }
                    Listener progressListener = (Listener) listener;
                    // The same buffer is reported for column ir and again for width - ir: with
                    // width 800, column 1 is also reported as column 799.
                    progressListener.imageGenerationProgress(trow, app.drawable, app.bitmap, canvas, ir, app.width, 1, pixel_row);
                    progressListener.imageGenerationProgress(trow, app.drawable, app.bitmap, canvas, app.width - ir, app.width, 1, pixel_row);
                } catch (Exception e) {
                    if (Logger.isEnabled("")) Logger.error("J42MB0668E: Failure in imageGenerationProgress", e);
                    else if (DebugFlags.enabled) Logger.error("J42MB0671E: ERROR:" + e.getMessage() + " " + e.getClass().getSimpleName());
                }
            } else {
                // Unmirrored, each column is reported once; a failure is logged and the next
                // column still renders.
                try {
                    ((Listener) listener).imageGenerationProgress(trow, app.drawable, app.bitmap, canvas, ir, app.width, 1, pixel_row);
                } catch (Exception e) {
                    if (Logger.isEnabled("")) Logger.error("J42MB0668E: Failure in imageGenerationProgress", e);
                    else if (DebugFlags.enabled) Logger.error("J42MB0671E: ERROR:" + e.getMessage() + " " + e.getClass().getSimpleName());
                }
            }
        }
        // Every thread, not only the first, stores the drawable as the host's current drawable
        // when it finishes; the inner catch prints a failed assignment, the outer one logs a
        // failed cast.
        try {
            BitmapDrawable drawable = app.drawable;
            Listener endListener = (Listener) listener;
            try {
                endListener.task.host.currentDrawable = drawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (Logger.isEnabled("")) Logger.log("J42MB0681E: Failure in imageGenerationEnding");
            else if (DebugFlags.enabled) Logger.error("ERROR:" + e.getMessage() + " " + e.getClass().getSimpleName());
        }
    }

    /**
     * Drawable whose bitmap is rendered into; passed to every listener callback.
     */
    public BitmapDrawable drawable;
    /** Width */
    public int width;
    /** Height */
    public int height;
    /**
     * Overwritten by the constructor; when true only the top-left quarter of pixels is computed.
     */
    public boolean mirrored = true;
    /**
     * Static, so each new instance rebinds it to its own bitmap, and every instance then passes
     * that latest canvas to the listener.
     */
    public static Canvas canvas;
    /**
     * Replaced by the filter and text steps in renderImage, so after a render it may not be the
     * same object as the drawable's bitmap.
     */
    public Bitmap bitmap;
    public Paint paint = new Paint();
    /** One pixel buffer per rendering thread. */
    public int[][] pixelRows = null;
    /**
     * Built during field initialization; its constructor only stores the owner.
     */
    public final Renderer renderer = new Renderer(this);
    public ComplexBase overlay;

    /**
     * Per-side multipliers on the plane bounds: setting minXScale to 2 pushes minReal twice as far
     * left and leaves the other sides unchanged.
     */
    public double minYScale = 1;
    public double minXScale = 1;
    public double maxXScale = 1;
    public double maxYScale = 1;
    public static Random random = new Random();
    /**
     * Falls back to 1 when the CPU count is zero or negative, which sends renderImage down the
     * single-thread path.
     */
    public final int threadCount = DimensionUtils.getCpuCount() > 0 ? DimensionUtils.getCpuCount() : 1;
    /**
     * Sized once from threadCount; renderImage fills every slot anew on each multi-thread render.
     */
    public final Thread[] threads = new Thread[this.threadCount];
    /**
     * Written by renderImage before any column work and only read while the columns render.
     */
    public double minReal;
    public double maxReal;
    public double minImaginary;
    public double maxImaginary;
    /**
     * On by default, so each render writes the Config bytes into the pixels from index 2.
     */
    public boolean embedConfig = true;

    /**
     * Constructs J42BufferedImage_MandelBrot.
     * 
     * @param drawable_ the Android BitmapDrawable;
     * @param mirrored_ true if the image is to be reflected across the x axis.
     */
    public J42BufferedImage_MandelBrot(BitmapDrawable drawable_, boolean mirrored_) {
        this.paint.setStrokeWidth(0);
        this.paint.setStyle(Paint.Style.STROKE);
        this.pixelRows = null;
        // Size and buffers are taken from the drawable's bitmap at this moment; a later size
        // change of that bitmap is not seen by width, height or pixelRows.
        this.bitmap = drawable_.getBitmap();
        this.drawable = drawable_;
        this.mirrored = mirrored_;
        canvas = new Canvas(this.bitmap);
        this.overlay = null;
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        // One buffer per thread, each one column of height ints; renderRows indexes it by its
        // 0-based start, so that index must stay below threadCount.
        this.pixelRows = new int[this.threadCount][];
        for (int i = 0; i != this.threadCount; ++i) {
            this.pixelRows[i] = new int[this.height];
        }
    }
}
