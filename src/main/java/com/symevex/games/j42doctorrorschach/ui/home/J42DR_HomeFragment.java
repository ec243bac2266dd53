/*
 * Builds the home screen that shows a fractal bitmap and wires three LED buttons: save, new image
 * and settings. onCreateView takes the shared Fragment_DATA from the base class's data holder,
 * restores the last bitmap and installs the listeners. Save posts a delayed main-thread task that
 * turns the shown drawable into a bitmap and either saves it at once or starts a permission
 * activity, with the pending request left in that activity's static fields. New image hands the
 * current drawable to an ImageTask on a daemon thread. Busy LEDs change only through setBusy, and
 * all three buttons share panelShown, which tracks whether the settings panel has slid the image
 * frame up.
 */
package com.symevex.games.j42doctorrorschach.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import support.core.util.MainThread;
import app.util.RangeMapper;
import app.ui.BaseFragment;
import app.dialog.LocaleResources;
import app.dialog.SwipeTouch;
import app.log.Logger;
import app.display.ScreenSize;
import app.device.DimensionUtils;
import app.device.FlagImages;
import support.notice.FlagPopulator;
import app.handlers.ContextHolder;
import app.handlers.home.ImageTask;
import app.handlers.home.LedStateTask;
import app.image.ImageLoader;
import app.image.ImageRecord;
import app.media.save.ImageSaver;
import app.media.save.PermissionCallback;
import app.media.save.SaveConfig;
import app.media.save.SaveRequestBase;
import app.common.DebugFlags;

import com.google.android.material.snackbar.Snackbar;
import com.symevex.android42.types.android.J42Button_LED;
import com.symevex.android42.types.android.J42ImageView_LED;
import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;
import com.symevex.appLib_MediaDB.common.image.J42ActivityForPermission;
import com.symevex.games.j42doctorrorschach.Fragment_DATA;
import com.symevex.games.j42doctorrorschach.MainActivity;
import com.symevex.games.j42doctorrorschach.R;

public class J42DR_HomeFragment extends BaseFragment {

    public Context context;
    public MainActivity mainActivity;
    /**
     * Assigned in onCreateView from the base class's dataHolder. It supplies the config, the
     * previous bitmap, the next bitmap and the watermark counter that the save label uses.
     */
    public Fragment_DATA data = null;

    public ContextHolder imageStore;


    public boolean enabled = true;
    public boolean unusedFlag = false;
    public Paint paint;

    public J42Button_LED saveButton = null;
    public J42Button_LED newImageButton = null;
    public J42ImageView_LED settingsButton = null;

    /**
     * Chooses where the bitmap lives. False puts it in the ImageView's background and true in its
     * image drawable. The save task reads from the same place, so this flag decides what gets
     * saved.
     */
    public boolean useImageView = false;
    public ImageView fractalImage;
    /**
     * The drawable that the new-image button passes to ImageTask. It is replaced when a previous
     * bitmap is restored.
     */
    public BitmapDrawable currentDrawable;
    public View fractalFrame;

    public J42BufferedImage_MandelBrot.Config config;

    /**
     * Switches a button's busy LED on or off. The LedStateTask goes through runOnUiThread, so
     * delayed runnables and background threads can call this. On the UI thread Android runs it at
     * once.
     */
    public static void setBusy(J42DR_HomeFragment home, boolean showBusy, View button) {
        home.mainActivity.runOnUiThread(new LedStateTask(home, showBusy, button));
    }

    public J42DR_HomeFragment() {
        super(true,false,false);
        // Built in the constructor, so one paint serves the fragment for its whole life, across
        // any re-creation of its view.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextSize(20);
        paint.setColor(Color.BLACK);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * True while the settings panel is revealed, meaning the image frame sits above y 0. The save
     * and new-image clicks snap the frame back before they do their own work.
     */
    public boolean panelShown = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = inflater.getContext();
        // The host must be a MainActivity, or this cast throws. The activity supplies resources,
        // runOnUiThread and the click logger that the listeners use.
        mainActivity = (MainActivity) getActivity();
        imageStore = new ContextHolder(context);

        ScreenSize screenSize = DimensionUtils.getScreenSize(context);
        // The shorter screen side counts as width and the longer as height, so the values are the
        // same in portrait and landscape.
        double orig_width = Math.min(screenSize.width, screenSize.height);
        double orig_height = Math.max(screenSize.width, screenSize.height);
        int userWidth;
        int userHeight;
        userWidth = 100;
        userHeight = 100;
        double scaledWidthUser = Math.min(userWidth, orig_width);
        RangeMapper.map(scaledWidthUser,0, orig_width,0,1 );
        double scaledHeightUser = Math.min(userHeight, orig_height);
        RangeMapper.map(scaledHeightUser,0, orig_height,0,1 );

        int deltaWidth;
        int deltaHeight;
        deltaWidth = 400;
        deltaHeight = 400;
        // Requested sizes are clamped to the screen side. For example, a 400 delta on a 360-wide
        // screen becomes 360, while the 100 user width stays 100.
        double scaledWidthDelta = Math.min(deltaWidth, orig_width);
        RangeMapper.map(scaledWidthDelta,0, orig_width,0,1 );
        double scaledHeightDelta = Math.min(deltaHeight, orig_height);
        RangeMapper.map(scaledHeightDelta,0, orig_height,0,1 );

        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        View root = inflater.inflate(R.layout.j42dr_fragment_home, container, false);

        Bitmap bitmap;
        fractalImage = (ImageView) root.findViewById(R.id.j42dr_fractalImage);

        fractalFrame =  root.findViewById(R.id.app_fractal_image_frame);

        // The base class's holder must already carry a Fragment_DATA before the view is created. A
        // null or other object makes the cast or data.getConfig() throw.
        BaseFragment.DataHolder holder = this.dataHolder;
        if (DebugFlags.enabled) {
            Logger.log("**** FRAGMENT_PRIVATE REQUEST ****", holder.data);
        }
        data = (Fragment_DATA) holder.data;
        config =  data.getConfig();
        data.init();
        bitmap = data.getPreviousBitmap();
        // A blank 399x400 ARGB_8888 bitmap is the default, so currentDrawable is never null even
        // when nothing is restored. The default is not attached to the image view.
        currentDrawable = new BitmapDrawable(mainActivity.getResources(),
                                              Bitmap.createBitmap(399,400,bitmapConfig));
        if (bitmap != null) {
            // A restored bitmap 10 pixels wide or less is ignored, and the blank default stays in
            // place.
            if (bitmap.getWidth() > 10) {
                currentDrawable = new BitmapDrawable(mainActivity.getResources(), bitmap);
                if (useImageView) {
                    fractalImage.setImageDrawable(currentDrawable);
                } else {
                    fractalImage.setBackground(currentDrawable);
                }
            }
        }

        saveButton = root.findViewById(R.id.j42dr_save_image);
        saveButton.getJ42ManagerLED().setProgressBarSize(1.25F);
        saveButton.getJ42ManagerLED().state.enabled = true;
        saveButton.getJ42ManagerLED().setShowProgress(true);
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.delegate.logUserClick("CLK_SAVE_IMAGE");
                    // If the settings panel is open, the frame jumps back to y 0 with a
                    // zero-length animation before the save starts.
                    if (panelShown) {
                        fractalFrame.animate().y(0).setDuration(0).start();
                        panelShown = false;
                    }
                    setBusy(J42DR_HomeFragment.this, true, saveButton);
                    // The save work runs 100 ms later on the main thread, after the busy state has
                    // been posted above.
                    MainThread.postDelayed(100L, new Runnable() {
                                @Override
                                public void run() {
                                    Drawable drawable;
                                    if (useImageView) {
                                        drawable = fractalImage.getDrawable();
                                    } else {
                                        drawable = fractalImage.getBackground();
                                    }
                                    // With no drawable nothing is saved, and the busy LED is
                                    // cleared at once.
                                    if (drawable != null) {
                                        // The loader acts only as a request carrying the context,
                                        // the "J42-Images" tag and the enabled flag. These are
                                        // copied into SaveConfig below.
                                        SaveRequestBase requestBase = new ImageLoader(J42DR_HomeFragment.this.requireContext(), "J42-Images", false);
                                        ImageLoader.ImageLoadCallback saveCallback = new ImageLoader.ImageLoadCallback() {
                                            // Called with the result of the save.
                                            @Override
                                            public void onResult(ImageLoader.LoadResult result, Drawable image, ImageRecord imageRecord) {
                                                // Every result clears the busy LED. Only FAIL also
                                                // shows a message, held for 2000 ms on a Snackbar
                                                // anchored to the save button.
                                                setBusy(J42DR_HomeFragment.this, false, saveButton);
                                                if (result == ImageLoader.LoadResult.FAIL) {
                                                    // Alert the user of a software failure.
                                                    J42DR_HomeFragment.this.requireContext();
                                                    String errorString = LocaleResources.getInstance().getEnglishString(R.string.app_text_unexpected_system_problem);
                                                    Snackbar snackbar = Snackbar.make(saveButton, errorString, 2000);
                                                    snackbar.show();
                                                }
                                            }
                                        };
                                        SaveConfig saveConfig = new SaveConfig(requestBase.context, requestBase.tag, requestBase.enabled);
                                        BitmapDrawable bitmapDrawable;
                                        // A drawable that is not already a BitmapDrawable is
                                        // converted through FlagImages. A null conversion throws
                                        // an IllegalArgumentException from inside this runnable,
                                        // naming the drawable's class.
                                        if (drawable instanceof BitmapDrawable) {
                                            bitmapDrawable = (BitmapDrawable) drawable;
                                        } else {
                                            bitmapDrawable = FlagImages.convertDrawable(requestBase.context, BitmapDrawable.class, drawable);
                                            if (bitmapDrawable == null) {
                                                throw new IllegalArgumentException("J42MD0045E: Unable to convert image. drawable:"
                                                        + drawable.getClass().getSimpleName());
                                            }
                                        }
                                        ImageRecord record = new ImageRecord(requestBase.tag);
                                        record.bitmap = bitmapDrawable.getBitmap();
                                        Context saveContext = requestBase.context;
                                        // The request carries no label (name is null, count 0), so the
                                        // image is labelled with its watermark number, in white.
                                        String label = requestBase.name != null ? requestBase.name : "J42 #" + data.getWaterMarkCounter();
                                        int labelColor = requestBase.name != null ? requestBase.count : Color.WHITE;
                                        // The saver gets the same tag as the save config, so both
                                        // sides of the request agree on where images are filed.
                                        ImageSaver saver = new ImageSaver(saveConfig.tag, false);
                                        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.READ_EXTERNAL_STORAGE"};
                                        // With the permission granted the save runs immediately.
                                        // Otherwise the whole request is kept in
                                        // J42ActivityForPermission's static fields and that
                                        // activity is started. A second request made before it
                                        // finishes overwrites the first, because only one can be
                                        // held.
                                        if (FlagPopulator.isGranted(saveContext)) {
                                            saver.runWithPermission(saveContext, bitmapDrawable, record, label, labelColor, saveCallback);
                                        } else {
                                            // Ask for the storage permissions first, then save.
                                            J42ActivityForPermission.pendingRequest = new PermissionCallback(saveConfig, saver, saveContext,
                                                    bitmapDrawable, record, label, labelColor, saveCallback);
                                            J42ActivityForPermission.permissions = permissions;
                                            saveContext.startActivity(new Intent(saveContext, J42ActivityForPermission.class));
                                        }
                                    } else {
                                        setBusy(J42DR_HomeFragment.this, false, saveButton);
                                    }
                                }
                            }
                    );

                }
            });
        }

        newImageButton = root.findViewById(R.id.app_button_new_image);
        newImageButton.getJ42ManagerLED().setProgressBarSize(1.25F);
        newImageButton.getJ42ManagerLED().state.enabled = true;
        newImageButton.getJ42ManagerLED().setShowProgress(true);
        if (newImageButton != null) {
            newImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.delegate.logUserClick("CLK_NEW_IMAGE");
                    // Closing the panel here also calls setBusy(false) on the settings button,
                    // which the save path does not do.
                    if (panelShown) {
                        fractalFrame.animate().y(0).setDuration(0).start();
                        panelShown = false;
                        setBusy(J42DR_HomeFragment.this, false, settingsButton);
                    }
                    setBusy(J42DR_HomeFragment.this, true, newImageButton);
                    // The drawable on screen now is passed to ImageTask. The task runs on a daemon
                    // thread so the click returns at once, and no reference to the thread is kept.
                    BitmapDrawable bitmapDrawable = currentDrawable;
                    ImageTask task = new ImageTask(J42DR_HomeFragment.this,bitmapDrawable);
                    Thread th = new Thread(task);
                    th.setDaemon(true);
                    th.start();
                }
            });
        }

        settingsButton = root.findViewById(R.id.app_button_settings);
        // When the panel is closed, the settings LED hides its progress and has a red outline.
        // Opening it switches these below.
        settingsButton.getJ42ManagerLED().setProgressBarSize(0.40F, 0.5F, 0.5F, false);
        settingsButton.getJ42ManagerLED().state.enabled = true;
        settingsButton.getJ42ManagerLED().setShowProgress(false);
        settingsButton.getJ42ManagerLED().setShowProgress(false);
        settingsButton.getJ42ManagerLED().state.outlineColor = Color.RED;
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.delegate.logUserClick("CLK_SETTINGS");
                if ( ! panelShown) {
                    // The frame moves up by 1.5 times the image height over 300 ms. For example, a
                    // 600 px image puts the frame at y -900. Opening also turns on the bottom LED
                    // and progress, a green 0xCF00FF00 outline and a 0.71 bar.
                    float offset = fractalImage.getHeight() * 1.5F;
                    fractalFrame.animate().y(-offset).setDuration(300).start();
                    settingsButton.getJ42ManagerLED().setBottomLED(true);
                    settingsButton.getJ42ManagerLED().setShowProgress(true);
                    settingsButton.getJ42ManagerLED().state.outlineColor = 0xCF00FF00;
                    settingsButton.getJ42ManagerLED().setProgressBarSize(0.71F, 0.5F, 0.5F);
                }
                else  {
                    // Closing animates back to 0 and hides the LEDs, but keeps the green outline
                    // and 0.71 bar size set on opening.
                    fractalFrame.animate().y(0).setDuration(300).start();
                    settingsButton.getJ42ManagerLED().setBottomLED(false);
                    settingsButton.getJ42ManagerLED().setShowProgress(false);
                }
                // The flag flips after either branch, so each click alternates between opening and
                // closing.
                panelShown = ! panelShown;
            }
        });

        final Context fContext = root.getContext();
        GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                return false;
            }
            @Override public void onShowPress(MotionEvent e) {
            }
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            private int distance = 1;
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean handled = false;
                Logger.debug("distance:"+(e1.getX()- e2.getX()));
                if(e1.getX()- e2.getX() > distance) {
                    handled = true;
                    Bitmap nextBitmap = data.getNextBitmap();
                    if (nextBitmap != null) {
                        currentDrawable = new BitmapDrawable(mainActivity.getResources(), nextBitmap);
                        fractalImage.setBackground(currentDrawable);
                    }
                }
                else if (e2.getX()- e1.getX() > distance) {
                    handled = true;
                }
                return handled;
            }
        };
        new GestureDetector(fContext, listener, null);
        View.OnTouchListener touchListener;

        // Both drag and fling are turned off in the flags given to SwipeTouch for this view.
        SwipeTouch.SwipeFlags flags = new SwipeTouch.SwipeFlags();
        flags.allowDrag = false;
        flags.allowFling = false;
        // Touches go to the frame when the layout has one, and to the image otherwise. The same
        // view also gets the handler and the click listener below.
        final View swipeView = (fractalFrame == null) ? fractalImage : fractalFrame;
        touchListener = SwipeTouch.createTouchListener(getActivity(),
                flags,
                swipeView,
                new SwipeHandler(this, swipeView));

        // Attach the listener to a view.
        if (fractalFrame != null) {
            // The two click tags differ, so logs show which view received the tap.
            fractalFrame.setOnTouchListener(touchListener);
            fractalFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.delegate.logUserClick("CLK_DISPLAYED_IMAGE_1");
                }
            });
        } else {
            fractalImage.setOnTouchListener(touchListener);
            fractalImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.delegate.logUserClick("CLK_DISPLAYED_IMAGE_2");
                }
            });
        }

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** What a fling on the image reaches: the fragment and the view that moves. */
    public static class SwipeHandler implements SwipeTouch.SwipeCallback {
        /**
         * Both references are fixed at construction. onCreateView makes one handler each time it
         * runs, tied to that run's swipe view.
         */
        public final J42DR_HomeFragment fragment;
        public final View view;

        public SwipeHandler(final J42DR_HomeFragment fragment, final View view) {
            this.fragment = fragment;
            this.view = view;
        }
    }
}
