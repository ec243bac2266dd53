/*
 * Handles the result of a Firestore document read. On success it merges local statistics into the
 * document's fields, choosing the merge by the database kind held in the sign-in callback, and
 * adds a "Last Access" time. It then writes the merged map back with set and reports the write's
 * outcome to the caller's callback on the main thread. On a failed read it asks whether a network
 * is available. With a network it logs the failure, starts a forced sign-out that deletes the
 * current user when the context is an Activity, and reports failure. Without a network it reports
 * a no-network failure.
 */
package app.remoteconfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import app.device.ImmersiveController;
import app.log.Logger;
import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;
import base.common.Result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Created by SignInCallback for one read, and reads that callback's public fields for the merge
 * inputs, the context and the final callback.
 */
public class DocumentReadListener implements OnCompleteListener<DocumentSnapshot> {

  @Override
  public void onComplete(final Task<DocumentSnapshot> task) {

      // Only a successful read reaches the merge and write. Any other outcome goes to the network
      // check in the else branch.
      if ( task.isSuccessful() ) {

        try {

          if(DebugFlags.enabled) { Logger.debug("J42FD0689D: Task:READ_xxx_DATA complete. success: " + task.isSuccessful() + " fromCache:" + task.getResult().getMetadata().isFromCache()); }

          // Read the document's fields into a map. A missing document gives a null map. It is
          // replaced by an empty map below, so the merge steps and the write always have a map to
          // work on.
					Map<String, Object> remoteMap = task.getResult().getData();
					if ( remoteMap == null ) {
                    if(DebugFlags.enabled) { Logger.debug("J42FD0644D: Remote map is null."); }
            remoteMap = new HashMap<String, Object>();
          }

          // Each database kind is tested in its own if, so at most one merge runs. Any other kind
          // still writes the document back, with only the "Last Access" field added.
          if(signIn.info == DataBaseHelper.DataBaseInfo.COMMON){
            StatsWriter.writeStats(signIn.context, signIn.prefix, signIn.category, signIn.suffix, remoteMap, signIn.counters, signIn.extras);
          }

          if(signIn.info == DataBaseHelper.DataBaseInfo.COMMON_HITS){
            StatsWriter.writeHits(signIn.context, signIn.prefix, signIn.category, signIn.suffix, remoteMap);
          }

          if(signIn.info == DataBaseHelper.DataBaseInfo.DEFAULT){
            // Copy the non-null extras as they are, then add the counters
            if (signIn.extras != null) {
              // Extras is a raw Map, so its entries are cast here. A non-String key throws
              // ClassCastException, which the outer catch reports as a failure. Null values are
              // skipped so they never overwrite a remote field.
              for (Map.Entry entry : (Set<Map.Entry>) signIn.extras.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value != null) {
                  remoteMap.put(key, value);
                }
              }
            }
            // Counters are merged after extras. A counter whose key also came from extras is added
            // to that value when it is a Long, and otherwise replaces it.
            StatsWriter.mergeCounts(signIn.counters, remoteMap);
          }

          if(signIn.info == DataBaseHelper.DataBaseInfo.DEBUG){
            StatsWriter.mergeNestedCounters(signIn.context, signIn.prefix, signIn.category, remoteMap, signIn.counters, signIn.extras);
          }

					// A formatting failure is logged and caught here, so the write still happens
					// without the timestamp.
					try {
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
						// The time is formatted in US/Eastern as yyyy-MM-dd HH:mm:ss, whatever the
						// device's own zone.
						formatter.setTimeZone(TimeZone.getTimeZone("US/Eastern"));

						long tss = System.currentTimeMillis();
						remoteMap.put("Last Access", formatter.format(new Date(tss)));

					} catch (Exception e) {
						Logger.error(new ConfigException("J42FD0690E:", e));
					}


					// Send the newly merged map back to the cloud
					if(DebugFlags.enabled) { Logger.debug("J42FD0698I: Task:WRITE_xxxx_DATA"); }


					// set replaces the whole document with remoteMap. Because the map began as the
					// document's own data, fields the merge did not touch are written back
					// unchanged.
					Task<Void> writeTask = this.docRef.set(remoteMap);
					// The write result is handled on the main thread. Only then is the caller's
					// callback told the outcome, so the callback never fires before the write
					// finishes.
					writeTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
						@Override
						public void onComplete(final Task<Void> writeResult) {

							if(DebugFlags.enabled) {Logger.debug("J42FD0708D: Task:WRITE_xxxx_DATA complete. success: " + writeResult.isSuccessful()); }
							if(!writeResult.isSuccessful()){
                if(DebugFlags.enabled) {Logger.debug("J42FD0713D: Task:WRITE_xxxx_DATA complete. FAILED"); }
                Exception e = writeResult.getException();
                Logger.error(new ConfigException("J42FD0715E: Document write failure.", e));
							}

							// The success flag mirrors the write; the message is empty in both
							// cases.
							if ( signIn.callback != null ) {
								signIn.callback.onResult(new Result<String>(writeResult.isSuccessful(),""));
							}
						}//onComplete
					});//addOnCompleteListener


        }

				catch (Exception e) {
      	{ Logger.error("J42FD0724E: Unexpected exception.", e); }
        // Any exception from the merge or from starting the write ends here. The callback then
        // gets false and the exception's message, which may be null.
        Logger.error(new ConfigException("J42FD0725E: Unexpected exception.", e));

				if ( signIn.callback != null ) {
					signIn.callback.onResult(new Result<String>(false, e.getMessage()));
				}
			}
    } else {

      if(DebugFlags.enabled) { Logger.debug("J42FD0773D: Task:READ_xxx_DATA complete. success: " + task.isSuccessful() ); }


      // The callback's argument is cast to Boolean, so checkNetwork must pass one. True leads to
      // the forced sign-out path below.
      ImmersiveController.checkNetwork(this.signIn.context, "J42FD0770", true, new Callback() {

        @Override
        public Object onResult(Object objYes) {

          boolean isNetworkAvailable = ((Boolean)objYes).booleanValue();

          if(isNetworkAvailable) {
              Logger.error(new ConfigException("J42FD0740E: Task:READ_META_DATA failure. DataBaseInfo: " + signIn.info, task.getException()));

            // Force a sign out of the current user
            final Context context = signIn.context;
            final DataBaseHelper.DataBaseInfo info = signIn.info;
            final SignOutCallback signOutCallback = new SignOutCallback(this);
            // The sign-out is begun before the app is obtained from initializeApp.
            SessionHelper.beginSignOut();
            final FirebaseApp app = DataBaseHelper.initializeApp(context, info);
            if(DebugFlags.enabled) { Logger.logGroup("J42FA0076D: Context:" + context, "Callback:" + signOutCallback); }

            String message;
            // The current user is only examined when the context is an Activity. Any other context
            // is just logged.
            if (context instanceof Activity) {
              Activity activity = (Activity) context;
              FirebaseAuth auth = FirebaseAuth.getInstance(app);
              FirebaseUser currentUser = auth.getCurrentUser();
              if (currentUser != null) {
                Logger.info("J42FA0186D: Forced sign out. " + info.toString());
                // The forced sign-out deletes the current user. SignOutCompleteListener handles
                // the result with signOutCallback, which keeps this network callback as its owner.
                Task<Void> signOutTask = currentUser.delete();
                signOutTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SignOutCompleteListener(currentUser, signOutCallback));
              } else {
                if(DebugFlags.enabled) { Logger.debug("J42FA0215D: Force sign out not needed."); }
                message = "J42FA0218D: Force sign out not needed. " + info.toString();
                Logger.info(message);
              }
            } else {
              Logger.debug("J42FA0215E: Bad context.");
              message = "J42FA0215E:";
              Logger.info(message);
            }
            if(DebugFlags.enabled) { Logger.endGroup(); }

            // The exception's message is appended right after the DataBaseInfo text, with no
            // separator.
            if (signIn.callback != null) {
              Exception e = task.getException();
              String base = "J42FD0754D:  DataBaseInfo: " + signIn.info;
              String text = e != null ? base + e.getMessage() : base;
              signIn.callback.onResult(new Result<String>(false, text));
            }


          } else {
            //---------------------- no network -----------------

            if ( signIn.callback != null ) {
              signIn.callback.onResult(new Result<String>(false,"J42FD0800E: Fail. No Network."));
            }
          }

					return null;
				}
			});

    }

    }

		public final SignInCallback signIn;
		public final DocumentReference docRef;

		/**
		 * Both values are kept in final fields; onComplete reads them when the read finishes.
		 */
		public DocumentReadListener(SignInCallback signIn, DocumentReference docRef) {
			this.signIn = signIn;
			this.docRef =  docRef;
		}




}
