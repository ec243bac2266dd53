/*
 * Starts the main screen once the splash is hidden. After a postDelayed of 10 on the main thread,
 * it asks UiHelper.runAfterHiding to run a runnable that starts MainActivity, stops the splash
 * animations and finishes the splash.
 */
package app.activity;

import android.content.Intent;
import android.view.View;

import app.device.UiHelper;
import support.core.util.MainThread;

import com.symevex.games.j42doctorrorschach.MainActivity;

@SuppressWarnings({"Anonymous2MethodRef", "Convert2Lambda", "WeakerAccess"})
public class SplashLaunchTask implements Runnable
{
    public final SplashActivity splash;

    public SplashLaunchTask(final SplashActivity splash)
    {
        this.splash = splash;
    }

    @Override
    public void run()
    {
        MainThread.postDelayed(10, new Runnable()
        {
            @Override
            public void run()
            {
                // This anonymous runnable is run at once, so it adds no extra delay; the same is
                // true of the inner one.
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Run task after curtain hides
                            UiHelper.runAfterHiding(splash, 10, new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            final Intent intent = new Intent(splash, MainActivity.class);
                                            splash.startActivity(intent);

                                            // Finish canceling all animations
                                            SplashActivity.finishSplash(splash);

                                            // finish comes after startActivity, so the intent is
                                            // sent while the splash is still alive.
                                            splash.finish();
                                        } //
                                    }.run();
                                }
                            }, new View[0]);
                        }
                        catch (final Exception e)
                        {
                            // If runAfterHiding throws, the error is only printed and MainActivity
                            // is never started by this task.
                            e.printStackTrace();
                        }
                    } //
                }.run();
            }
        });
    }
}
