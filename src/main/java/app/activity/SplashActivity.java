/*
 * Shows a splash layout and animates its single image from a start pose. It hands off to the next
 * screen when the animation ends or, with every effect off, after delayMillis. The start pose
 * follows three flags: quarter scale for fadeEnabled, a random offset plus a 720-degree spin for
 * spinEnabled, and full transparency for alphaEnabled. scheduleLaunch, the back button and
 * finishSplash share the cancelled flag, which blocks any later launch once set.
 */
package app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ImageView;

import app.common.DebugFlags;
import app.device.DimensionUtils;
import app.device.UiHelper;
import app.dialog.LocaleResources;
import app.dialog.TransitionParams;
import app.log.Logger;
import app.R;
import support.core.util.MainThread;
import lib.dialog.SpinAnimationRunnable;

import java.util.Random;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
public abstract class SplashActivity extends androidx.appcompat.app.AppCompatActivity
{
    // These are the animators started in onCreate, kept so that cancelAnimations can stop them;
    // the field stays null when no effect is enabled.
    public ViewPropertyAnimator[] animators = null;
    public ImageView imageView = null;

    public boolean spinEnabled = true;
    public boolean fadeEnabled = true;
    public boolean alphaEnabled = true;
    public boolean cancelled = false;
    // The wait in milliseconds before launch when nothing animates; the same value is also handed
    // to each spin runnable.
    public long delayMillis = 3000;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        LocaleResources.getInstance().initEnglish(this);

        super.onCreate(savedInstanceState);

        // The screen is turned on when the window shows, and locking is allowed while it stays on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.j42_activity_launcher_splash_02);

        // Show the version layout in debug builds
        if (DebugFlags.enabled)
        {
            @SuppressWarnings({"ConstantConditions"})
            final View view = this.findViewById(R.id.layoutVersion);
            if (view != null) view.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings({"ConstantConditions"})
        final View view = this.findViewById(R.id.imageView);
        // The layout must supply an ImageView with a drawable here, because the drawable's width
        // is read next.
        this.imageView = (ImageView) view;

        final Random random = new Random();

        float scaleX = .25f;
        float scaleY = .25f;
        float alpha = 0f;
        final Drawable drawable = this.imageView.getDrawable();
        int max = drawable.getIntrinsicWidth();
        // getIntrinsicWidth returns -1 when the drawable has no intrinsic size, so 150 converted
        // by toPixels is used instead.
        if (max == -1)
            max = DimensionUtils.toPixels(150);
        // nextInt(max) gives 0 to max - 1, so each offset lands between 1 and max: with max 200
        // and a draw of 50, transX is 150.
        float transX = max - random.nextInt(max);
        float transY = max - random.nextInt(max);
        int rotate = 0;
        int count = 0;

        // Scale animation starts from a quarter size
        if (this.fadeEnabled)
        {
            count += 1;
        }
        else
        {
            scaleX = 1f;
            scaleY = 1f;
        }
        // Rotation with a random start offset
        if (this.spinEnabled)
        {
            count += 1;
            rotate = 720;
        }
        else
        {
            // Without spin there is no offset either, so the image starts in place.
            transX = 0f;
            transY = 0f;
        }
        // Alpha animation starts fully transparent
        if (this.alphaEnabled)
        {
            count += 1;
        }
        else
        {
            alpha = 1f;
        }

        // No animation. Schedule delay timer
        if (count <= 0)
        {
            // count is 0 only when all three effects are off, and the launch then waits
            // delayMillis, 3000 by default.
            MainThread.postDelayed(this.delayMillis, new Runnable() //
            {
                @Override
                public void run()
                {
                    SplashActivity.scheduleLaunch(SplashActivity.this);
                }
            });
            return;
        }

        // Collect parameters
        // The hand-off to the next screen runs when the animation ends.
        final TransitionParams.AnimationListener listener = new TransitionParams.AnimationListener()
        {
            @Override
            public void onAnimationEnd(final android.animation.Animator animation)
            {
                SplashActivity.scheduleLaunch(SplashActivity.this);
            }
        };
        final TransitionParams.SpinDirection style = TransitionParams.SpinDirection.CW;
        final TransitionParams params = new TransitionParams //
                (this, 0, alpha, scaleX, scaleY, transX, transY, listener);

        // Preset each view and start its rotation
        final View[] views = {view};
        final ViewPropertyAnimator[] animators = new ViewPropertyAnimator[views.length];
        for (int index = 0; index < views.length; index++)
        {
            final View target = views[index];
            if (target == null) continue;
            // Any running animation is cleared first, and then each non-null Float start value
            // from params is applied, so the spin begins from the preset pose.
            target.clearAnimation();
            final Float startAlpha = params.alpha;
            if (startAlpha != null) target.setAlpha(startAlpha);
            final Float startScaleX = params.scaleX;
            if (startScaleX != null) target.setScaleX(startScaleX);
            final Float startScaleY = params.scaleY;
            if (startScaleY != null) target.setScaleY(startScaleY);
            final Float startTransX = params.translationX;
            if (startTransX != null) target.setTranslationX(startTransX);
            final Float startTransY = params.translationY;
            if (startTransY != null) target.setTranslationY(startTransY);
            // Each runnable receives the shared animators array and its index, along with a
            // rotation of 720 or 0 degrees and delayMillis.
            params.activity.runOnUiThread(new SpinAnimationRunnable //
                    (params, target, style, rotate, 1, this.delayMillis, animators, index));
        }
        this.animators = animators;
    }

    /***********************************************************************************************
     * Launch activity task
     **********************************************************************************************/

    public static void scheduleLaunch(final SplashActivity activity)
    {
        if (DebugFlags.enabled) Logger.debug("J42LA0071D: isCancel:" + activity.cancelled);
        // A cancelled splash never launches, even if the animation end or the delay fires
        // afterwards.
        if (activity.cancelled) return;
        try
        {
            UiHelper.runAfterHiding(activity, 10, new SplashLaunchTask(activity), new View[0]);
        }
        catch (final Exception e)
        {
            // A failure here is printed and swallowed, which leaves the splash on screen without a
            // launch.
            e.printStackTrace();
        }
    }

    /***********************************************************************************************
     * Interrupt Handling
     **********************************************************************************************/

    @Override
    public void onBackPressed()
    {
        if (DebugFlags.enabled) Logger.debug("J42LA0071D:");
        // Cancelling before finish sets cancelled, so a pending end callback cannot still start
        // the next screen.
        ExitHandler.onExit();
        this.cancelAnimations();
        finish();
    }

    // Only stops the animations and blocks further launches; the caller finishes the activity
    // itself.
    public static void finishSplash(final SplashActivity activity)
    {
        activity.cancelAnimations();
    }

    public final void cancelAnimations()
    {
        if (DebugFlags.enabled) Logger.debug("J42LA0071D:");
        // The flag is set before the animators are cancelled, so if a cancel triggers the end
        // listener, scheduleLaunch already sees the flag and returns.
        this.cancelled = true;
        if (this.animators != null)
            for (final ViewPropertyAnimator animator : this.animators)
                if (animator != null) animator.cancel();
        if (this.imageView != null)
            this.imageView.animate().setListener(null);
    }
}
