/*
 * Receives the sign-in outcome from SessionHelper.signIn, started by StatsWriter.signInAndRead. On
 * success it builds the target document path from the database info's template, starts reading
 * that document, and hands itself and the reference to DocumentReadListener, which reads its
 * public fields. On a failed sign-in, or an exception while starting the read, it reports a failed
 * Result to the stored callback, if there is one.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import app.log.Logger;
import app.base.Callback;
import app.common.DebugFlags;
import base.common.Result;

import java.util.Map;

public final class SignInCallback implements Callback {

    @Override
    public Object onResult(Object objSuccess) {

      // The argument must be a Boolean. Any other type throws ClassCastException here, outside the
      // try.
      final boolean success = ((Boolean)(objSuccess)).booleanValue();
      if(DebugFlags.enabled) { Logger.debug("J42FD0572D: SignIn result: " + success); }

      if(success) {
        try {

          // Get the firestore connection.
          final FirebaseFirestore store = FirebaseFirestore.getInstance(app);


          if(DebugFlags.enabled) {Logger.debug("J42FD0581D: TASK:READ_xxxx_DATA."); }

          // "$0" is replaced by prefix and suffix joined with no separator, and "$1" by category,
          // at every occurrence. For example, template "s/$0/$1" with prefix "ab", suffix "X" and
          // category "c" gives "s/abX/c".
          final String documentPath = this.info.documentPath.replace("$0", prefix + suffix).replace("$1", category);
          final DocumentReference docRef = store.document(documentPath);
					Task<DocumentSnapshot> readTask = docRef.get();
          // From here the result reaches the callback through DocumentReadListener, not through
          // this method.
          readTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new DocumentReadListener(this, docRef));

				} catch (Exception e) {
					Logger.error("J42FD0760E: Unexpected error", e);
					if ( callback != null ) {
						callback.onResult(new Result<String>(false, "J42FD0818D: Unexpected error. " + e.getMessage()));
					}
				}

      } else {
        if ( callback != null ) {
          callback.onResult(new Result<String>(false,"J42FD0818D: Sign on failed."));
        }

      }

      // The return value carries nothing; results go only through callback.
      return null;
    }

    public final FirebaseApp app;
    public final DataBaseHelper.DataBaseInfo info;
    public final String prefix;
    public final String category;
    public final String suffix;
    public final Context context;
    /**
     * A raw map of counter names to Long values, summed into the document by StatsWriter.
     */
    public final Map counters;
    /**
     * A raw map whose shape depends on info. The DEFAULT kind copies its values as they are, while
     * the COMMON and DEBUG kinds treat each value as a nested counter map.
     */
    public final Map extras;
    public final Callback callback;


    public SignInCallback(
      final FirebaseApp app,
      final DataBaseHelper.DataBaseInfo info,
      final String prefix,
      final String category,
      final String suffix,
      final Context context,
      final Map counters,
      final Map extras,
      final Callback callback) {
      this.app			  = app
      ;this.info 			= info;
			this.prefix		  = prefix;
			this.category	  = category;
			this.suffix		  = suffix;
			this.context	  = context;
			this.counters	  = counters;
			this.extras		  = extras;
			this.callback   = callback;
		}
  }
