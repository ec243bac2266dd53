/*
 * Base activity that owns two GlobalDialog instances and offers static helpers that take the
 * activity as a parameter. Each show...Prompt helper loads a title and message through appManager,
 * builds a listener to handle the answer and opens a confirm dialog on primaryDialog with the
 * ENABLE_NOW_LATER response set. Exceptions inside their try blocks are logged and not rethrown.
 * The dialogs exist from onCreate to onDestroy, so the helpers need a created activity: before
 * onCreate primaryDialog is null, and the resulting exception is only logged. rotateView shifts an
 * angle stored on the callback, spins the callback's view, shows a refreshed ColorPalette value on
 * the badge and posts a ColorSetTask.
 */
package app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.core.ConfigException;
import app.common.DebugFlags;
import app.dialog.GlobalDialog;
import app.dialog.LocaleInitializer;
import lib.dialog.SpinAnimationRunnable;
import app.dialog.TransitionParams;
import app.log.Logger;
import support.core.util.MainThread;
import lib.ui.DialogCallback;
import app.device.ColorPalette;

public abstract class PromptActivity extends BaseActivity
{
	/**
	 * Wraps a PromptActivity in a final field so it can be passed around as one object; the holder
	 * field below points at this instance.
	 */
	static public class ActivityHolder 
	{
		public final PromptActivity activity;
		
		public ActivityHolder( PromptActivity activity ) 
		{
			this.activity = activity;
		}
	};
	
	public final BaseActivity self = this;
	public final ActivityHolder holder = new ActivityHolder(this);

	/**
	 * Every prompt helper in this class shows its dialog here; the field is null until onCreate
	 * runs.
	 */
	public GlobalDialog primaryDialog;
	/**
	 * In this class it is only created in onCreate and dismissed in onDestroy.
	 */
	public GlobalDialog secondaryDialog;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Fresh dialogs are made on every onCreate, after super.onCreate, and each is bound to
		// this activity instance.
		primaryDialog = new GlobalDialog( this );
		secondaryDialog = new GlobalDialog( this );
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// The null checks let onDestroy run even when onCreate never assigned the dialogs.
		if (primaryDialog != null)
		{
			primaryDialog.dismiss();
		}
		
		if (secondaryDialog != null)
		{
			secondaryDialog.dismiss();
		}
		
		// A LocaleInitializer is built only while the static instance field is null; this method
		// does not keep the new object.
		if (LocaleInitializer.instance == null)
		{
			new LocaleInitializer();
		}
	}

	public PromptActivity(boolean hasActivityData, int version, boolean isHeadless, boolean sequenceLogging )
	{
		super(hasActivityData, version, isHeadless, sequenceLogging );
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Only requestor gets the progress call; callback goes to the listener that handles the answer.
	 */
	static public void showFeedbackPrompt(final PromptActivity self, final DialogCallback callback, DialogCallback requestor, String appCode, String caseId)
	{
		// requestor must be non-null, because this call sits outside the try: a null would throw
		// to the caller instead of being logged.
		requestor.setBadgeValue("", false);
		
		try
		{
			FeedbackHelpDialogListener listener;
		
			String title = self.appManager.getString(ResourceIds.j42_feedback_permission_title);

			String msg = self.appManager.getString(ResourceIds.app_text_feedback_permission);

			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			
			listener = new FeedbackHelpDialogListener(self, appCode, caseId, callback);
			
			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			
			// The same dialog id and texts are used by showFeedbackPromptAlt.
			self.primaryDialog.showConfirmDialog("J42MO0498", response, title, msg, listener);
		}
		catch (Exception ex)
		{
			// Any failure, including a null primaryDialog, is logged and the method returns
			// normally.
			Logger.error("J42MO0543E: Feedback", ex);
		}
	}

	/**
	 * Unlike showFeedbackPrompt, the requestor goes to the listener and its badge is not touched
	 * here.
	 */
	static public void showSoundSettingsPrompt(final PromptActivity self,DialogCallback requestor)
	{
		try
		{
			String title = self.appManager.getString(ResourceIds.j42_app_device_sound_settings_permission_title);
			
			String msg = self.appManager.getString(ResourceIds.app_text_app_device_sound_settings_permission);
			
			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			
			SoundHelpListener listener = new SoundHelpListener(self, requestor);

			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			// The sound, TTS, app settings and app device settings prompts all pass this same
			// dialog id.
			self.primaryDialog.showConfirmDialog("J42MO0565", response,
					title, msg, listener);
		}
		catch(Exception ex)
		{
			Logger.error("J42MO0673E: Sound Settings", ex);
		}
	}

	/**
	 * Same flow as showSoundSettingsPrompt, with the TTS texts and a TtsHelpListener.
	 */
	static public void showTtsSettingsPrompt(final PromptActivity self,DialogCallback requestor)
	{
		try
		{
			String title = self.appManager.getString(ResourceIds.j42_app_device_tts_settings_permission_title);
			
			String msg = self.appManager.getString(ResourceIds.app_text_device_tts_settings_permission);

			GlobalDialog.DialogListener.DismissReason response =  GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			
			TtsHelpListener listener = new TtsHelpListener(self , requestor);
			
			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			self.primaryDialog.showConfirmDialog("J42MO0565", response, title, msg, listener);
		}
		catch (Exception ex)
		{
			Logger.error("J42MO0730E: TTS Settings", ex);
		}
	}

	static public void showDeveloperPrompt( final PromptActivity self, DialogCallback requestor)
	{
		try
		{
			MobileHelpListener listener;

			String title = self.appManager.getString(ResourceIds.j42_java42_mobile_permission_title);
			
			String msg = self.appManager.getString(ResourceIds.app_text_java42_mobile_permission);

			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
			
			// The fixed store page address goes to MobileHelpListener together with the requestor.
			listener = new MobileHelpListener(self, url, requestor);
			
			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			
			self.primaryDialog.showConfirmDialog("J42MO0378D", response, title, msg, listener);
		}
		catch (Exception ex)
		{
			Logger.error("J42MO0416E: Example Studio", ex);
		}
	}
	
	// Logs a test exception without crashing
	static public void triggerDebugCrash( final PromptActivity self )
	{
		// Verbose logging is switched on only when DebugFlags.enabled is set, and it stays on
		// because nothing here resets the static flag.
		if (DebugFlags.enabled)
		{
			Logger.verbose = true;
		}
		
		String simpleDebugMsg = "J42MO0418D: Debug crash test.";
		// Two log entries result: this debug line and an error entry that carries the exception
		// object.
		Logger.debug(simpleDebugMsg);
		
		ConfigException debugCrashEx = new ConfigException("J42MO0419D: Debug crash test.");
		Logger.error(debugCrashEx);
	}

	// Crashes the app on purpose
	static public void triggerCrashTest( final PromptActivity self )
	{
		if (DebugFlags.enabled)
		{
			Logger.verbose = true;
		}		

		Logger.debug("J42MO0424D: Debug crash test - fatal.");
		// Nothing here catches the exception, so it propagates to the caller; it must be
		// unchecked, since the method declares no throws clause.
		throw new ConfigException("J42MO0425D: Debug crash test - fatal.");
	}

	/**
	 * Shares its title with showAppDeviceSettingsPrompt but uses a different message and a
	 * GoogleAppHelpListener.
	 */
	static public void showAppSettingsPrompt(final PromptActivity self,DialogCallback requestor)
	{
		
		try
		{
			String title = self.appManager.getString(ResourceIds.j42_app_device_application_settings_permission_title);
			
			String msg = self.appManager.getString(ResourceIds.app_text_google_application_settings_body);

			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			
			GoogleAppHelpListener listener = new GoogleAppHelpListener(self,requestor);

			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			self.primaryDialog.showConfirmDialog("J42MO0565", response,
					title, msg, listener);
		}
		catch(Exception ex)
		{
			// The log tag matches the one in showAppDeviceSettingsPrompt, so failures of the two
			// prompts look alike in the log.
			Logger.error("J42MO0532E: AppSettings", ex);
		}
	}

	
	static public void showAppDeviceSettingsPrompt(final PromptActivity self,DialogCallback requestor)
	{
		
		try
		{
			String title = self.appManager.getString(ResourceIds.j42_app_device_application_settings_permission_title);
			
			String msg = self.appManager.getString(ResourceIds.app_text_app_device_application_settings_permission);

			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			
			DevAppHelpListener listener = new DevAppHelpListener(self,requestor);

			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			self.primaryDialog.showConfirmDialog("J42MO0565", response,
					title, msg, listener);
		}
		catch(Exception ex)
		{
			Logger.error("J42MO0532E: AppSettings", ex);
		}
	}

	/**
	 * Variant of showFeedbackPrompt that uses FeedbackHelpListener instead of
	 * FeedbackHelpDialogListener, takes no requestor and does not reset a badge.
	 */
	static public void showFeedbackPromptAlt(final PromptActivity self, DialogCallback callback, String appCode, String caseId)
	{
		try
		{
			String title = self.appManager.getString(ResourceIds.j42_feedback_permission_title);
			String msg = self.appManager.getString(ResourceIds.app_text_feedback_permission);
			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			FeedbackHelpListener listener = new FeedbackHelpListener(self, appCode, caseId, callback);
			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			self.primaryDialog.showConfirmDialog("J42MO0498", response, title, msg, listener);
		}
		catch (Exception ex)
		{
			Logger.error("J42MO0543E: Feedback", ex);
		}
	}

	static public void showRatingPrompt( final PromptActivity self,DialogCallback requestor, String appPackage)
	{

		try
		{

			String title = self.appManager.getString(ResourceIds.j42_your_rating_permission_title);
			
			String msg = self.appManager.getString(ResourceIds.app_text_your_rating_permission);
			
			// appPackage is appended as is, without encoding; a null package leaves the literal
			// text null at the end.
			String url =	"https://play.google.com/store/apps/details?id=" + appPackage;

			GlobalDialog.DialogListener.DismissReason response = GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER;
			
			RatingHelpListener listener = new RatingHelpListener(self, url , requestor);
			
			self.getResources().getDrawable(DrawableIds.logo_java42_050x050);
			self.primaryDialog.showConfirmDialog("J42MO0319", response, title, msg, listener);
		}
		catch (Exception ex)
		{
			Logger.error("J42MO0358E: Your Rating", ex);
		}
	}

	/**
	 * Always clears callback.longPressed. When enabled, the angle moves 120 degrees, or back 120 after a
	 * long press. For example, angle 0 after a tap gives 120, and angle 240 after a long press gives 120.
	 */
	static public void rotateView( final PromptActivity self,DialogCallback callback, boolean enabled )
	{
	
		// The value is read before it is cleared, so the pressed state still chooses the direction
		// and reaches ColorSetTask below.
		boolean longPressed = callback.longPressed;
		callback.longPressed = false;
		
		if (enabled)
		{
			int degrees = longPressed ? -120 : 120;
			// The angle accumulates without wrapping: three taps from 0 leave 360, and a long
			// press from 0 gives -120.
			callback.angle += degrees;
			int targetAngle = callback.angle;
			TransitionParams params = callback.params;
			TransitionParams.SpinDirection direction = TransitionParams.SpinDirection.CW;
			// There is one view only, so the loop runs once with index 0, and the runnable gets
			// the one-slot animators array together with that index.
			View[] views = { callback.view };
			ViewPropertyAnimator[] animators = new ViewPropertyAnimator[1];
			for (int index = 0; index < views.length; index++)
			{
				View view = views[index];
				// A null view skips the animation, yet the angle above has already changed.
				if (view != null)
				{
					// Stops any animation still running on the view before the start values are
					// applied.
					view.clearAnimation();
					// apply the start values that are set before animating
					Float alpha = params.alpha;
					// A null Float leaves that view property as it is.
					if (alpha != null)
					{
						view.setAlpha(alpha);
					}
					Float scaleX = params.scaleX;
					if (scaleX != null)
					{
						view.setScaleX(scaleX);
					}
					Float scaleY = params.scaleY;
					if (scaleY != null)
					{
						view.setScaleY(scaleY);
					}
					Float translationX = params.translationX;
					if (translationX != null)
					{
						view.setTranslationX(translationX);
					}
					Float translationY = params.translationY;
					if (translationY != null)
					{
						view.setTranslationY(translationY);
					}
					// Runs on params.activity's UI thread with the angle captured above, so later
					// changes to callback.angle do not affect it.
					params.activity.runOnUiThread(new SpinAnimationRunnable(params, view, targetAngle, 1, 2000L, animators, index));
				}
			}
		}
		// This runs whether or not enabled is set, so the badge always receives the current
		// palette value.
		ColorPalette.refresh();
		callback.setBadgeValue( "" + ColorPalette.value, false);
		
		// The completion task gets longPressed, the state from before this call cleared it.
		MainThread.postDelayed( 10, new ColorSetTask(self, longPressed, callback));
	}

}
