/*
 * Static helpers that fold local counters into a map of document fields, plus entry points that
 * fetch the Firestore host or start the sign-in, read and write chain. signInAndRead signs in with
 * a SignInCallback. After the read, DocumentReadListener calls one of writeStats, writeHits,
 * mergeCounts or mergeNestedCounters, then writes the map back. Each merge changes remoteMap in
 * place. A stored value is added to only when it is a Long; otherwise the local value replaces it.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;

import app.dialog.LocaleResources;
import app.log.Logger;
import app.resources3.R;
import app.base.Callback;
import app.common.DebugFlags;
import base.common.Result;
import lib.core.base.util.error.AppException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class StatsWriter {

  /**
   * Every key is prefixed with masterFlag. For example, prefix "My App", category "Main" and
   * suffix "V2" give "My App_MainV2", then "MyApp_MainV2" once spaces are removed, and a hit key
   * of "MyApp_MainV2_HITS".
   */
  public static void writeStats(Context context,
                                   final String prefix, final String category, final String suffix,
                                   final Map<String, Object> remoteMap,
                                   final Map<String, Long> counters,
                                   final Map<String, Map<String, Long>> extras) {
    try {
      final String masterFlag = (prefix + "_" + category + suffix).replace(" ", "");
      final String HITS = masterFlag + "_HITS";
      final String TSS  = masterFlag + "_DATE";

      final Locale locale = context.getResources().getConfiguration().locale;
      // The key adds the device locale. With English and US it would be "MyApp_MainV2_en-US".
      final String locu = masterFlag + "_" + locale.getLanguage() + "-" + locale.getCountry();

      String lastApp = LocaleResources.getInstance().getEnglishString(R.string.app_text_value).trim();
      lastApp += "/" + context.getString(R.string.app_text_value);
      // The key embeds the English and the localized text of one string resource, joined by "/"
      // inside brackets, so hits are counted per language and locale pair.
      String appd       = masterFlag + "_" + locale.getLanguage() + "-" + locale.getCountry() + "_[" + lastApp + "]";

      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
      formatter.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
      long tss = System.currentTimeMillis();
      // The date field is overwritten on each call, so it holds the latest write time.
      remoteMap.put(TSS, formatter.format(new Date(tss)));

      // Each of the three keys rises by one: total hits, hits per locale, and hits per locale and
      // resource text.
      incrementCounter(HITS, remoteMap);
      incrementCounter(locu, remoteMap);
      incrementCounter(appd, remoteMap);

      // Step 3: Copy nested maps, if any, under prefixed keys.
      if ( extras != null ) {
        // Nested maps replace any remote value under "masterFlag_key" as a whole; they are not
        // summed, unlike in mergeNestedCounters.
        for ( Map.Entry<String, Map<String, Long>> entry : extras.entrySet() ) {
          String outerKey = masterFlag + "_" + entry.getKey();
          Map<String, Long> innerMap = entry.getValue();

          if (innerMap != null ) {
            remoteMap.put(outerKey, innerMap);
          }
        }//for-generated
      }//if( localMap... )

      // Step 4: Merge normal map key/value pairs
      if ( counters != null ) {
        // A counter is added to a remote Long under the prefixed key. Remote 5 and local 3 give 8.
        // A missing or non-Long remote value is replaced by the local value, and a null local
        // value leaves the remote value untouched.
        for ( Map.Entry<String, Long> entry : counters.entrySet() ) {
          String key = masterFlag + "_" + entry.getKey();
          Long locValueL = entry.getValue();

          // Now merge localKey key:value pair into Remote Map
          Object remoteValueO = remoteMap.get(key);
          long remoteValue = 0;
          if (locValueL != null) {
            if (remoteValueO instanceof Long) {
              remoteValue = (Long) remoteValueO;
              locValueL += remoteValue;
            }
            remoteMap.put(key, locValueL);
          }
        }//for entry
      } //if( localMap...)
    } catch (Exception e) {
      // Errors are logged and swallowed, so the caller still writes whatever part of the map was
      // already updated.
      Logger.error( "J42FD0198E:", e);
    }
  }


  /**
   * A lighter form of writeStats that updates only the date and the total hit counter under the
   * same masterFlag keys.
   */
  public static void writeHits(Context context,
                                          final String prefix, final String category, final String suffix,
                                          final Map<String, Object> remoteMap
                                          ) {
    try {
      final String masterFlag = (prefix + "_" + category + suffix).replace(" ", "");
      final String HITS = masterFlag + "_HITS";
      final String TSS  = masterFlag + "_DATE";

      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
      formatter.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
      long tss = System.currentTimeMillis();
      remoteMap.put(TSS, formatter.format(new Date(tss)));

      incrementCounter(HITS, remoteMap);

    } catch (Exception e) {
      Logger.error( "J42FD0198E:", e);
    }
  }



  //--------------------------------------------------------------------------------------------
  // Populate from Local maps into Remote destination map
  //--------------------------------------------------------------------------------------------
  public static void mergeNestedCounters( final Context context,
                                            final String prefix, final String category,
                                            final Map<String, Object> remoteMap,
                                            final Map<String, Long> counters,
                                            final Map<String, Map<String, Long>> extras) {

    {

      // Here keys are used without any masterFlag prefix. Each inner counter is added to the
      // matching entry of the remote nested map.
      if ( extras != null ) {
        for(Map.Entry<String, Map<String, Long>> outer : extras.entrySet()) {

          final String keyl = outer.getKey();
          final Map<String, Long> inner = outer.getValue();

          // Check for create local map.
          Map<String, Long> localInner = (Map<String, Long>) remoteMap.get(keyl);
          // A missing nested map is created and put into remoteMap, so the sums below reach the
          // document. A non-map remote value fails the cast above, and the exception reaches
          // DocumentReadListener's catch.
          if ( localInner == null ) {
            localInner = new HashMap<>();
            remoteMap.put(keyl, localInner);
          }

          for(Map.Entry<String, Long> innerEntry : inner.entrySet()) {
            String innerentrykey = innerEntry.getKey();
            Long innerentryval = innerEntry.getValue();

            // Increment counter in local map, or create it
            Long local = localInner.get(innerentrykey);
            if ( local == null ) {
              local = 0L;
              localInner.put(innerentrykey, local);
            }
            // The remote value is read first and defaults to 0. A remote 2 and a local 4 store 6.
            localInner.put(innerentrykey, innerentryval + local);


          } // for
        } //for
      } //if
    } // scope

    //----------------------------------
    StatsWriter.mergeCounts(counters, remoteMap);

  }


  /**
   * Reports true with the Firestore host, false with a null message when the app cannot be
   * initialized, or false with the exception's message on any error.
   */
  public static void fetchAccount(final Context context, final DataBaseHelper.DataBaseInfo info, final Callback<Void, Result<String>> callback) {

    try {
      //---------------------------------------------
      // Initialize the global DB app connection
      //---------------------------------------------
      final FirebaseApp app = DataBaseHelper.initializeApp(context, info);
      if (app == null) {
        if (callback != null) {
          callback.onResult(new Result<String>(false, null));
        }
        return;
      }
      // Get the DB connection software object. See: initializeApp()
      final FirebaseFirestore store = FirebaseFirestore.getInstance(app);
      final String host = store.getFirestoreSettings().getHost();

          //---------------------------------------------
          if (callback != null) {
            callback.onResult(new Result<String>(true, host));
          }

    } catch(Exception e){

      Logger.error( new AppException ("J42FD0051E:", e));
      if (callback != null) {
        callback.onResult(new Result<String>(false, e.getMessage()));
      }
    }

  } //fetchAccount



  /**
   * Only starts the chain. The callback is invoked later, from SignInCallback or
   * DocumentReadListener, once the sign-in, the read and the write have finished.
   */
  public static void signInAndRead(final Context context, final DataBaseHelper.DataBaseInfo info,
                                           final String prefix, final String category, final String suffix,
                                           final Map<String, Long> counters, final Map<String, Map<String, Long>> extras,
                                           final Callback<Void, Result<String>> callback) {

    final FirebaseApp app = DataBaseHelper.initializeApp(context, info);

    if (DebugFlags.enabled) {Logger.debug("J42FD0559D: DataBaseInfo:" + info.toString()); }

    // The app is passed to SignInCallback even when initializeApp returns null.
    SessionHelper.signIn(context, info, false,

      new SignInCallback(app, info, prefix, category, suffix, context, counters, extras, callback)
    );

  }// signInAndRead



//----------------------------------------------------------------------------------------------------------------------
// UTILITY and HELPERS
//----------------------------------------------------------------------------------------------------------------------
  /**   Increments a counter (or adds a new entry) in a map.
   *
   *   remoteMap: Map containing Long values to increment
   */
  @SuppressWarnings("unchecked")
  public static void incrementCounter(final String key, final Map<String, Object> remoteMap) {
    // Step 2, increment count in current destination map

    Object remoteValueO = remoteMap.get(key);
    // A missing or non-Long value counts from 0, so it becomes 1. A stored 7 becomes 8.
    String inputStr = "0";
    if (remoteValueO instanceof Long) inputStr = remoteValueO.toString();
    long rval = Long.parseLong(inputStr);
    rval++; // HIT!

    Object valueToPutO = new Long(rval);
    remoteMap.put(key, valueToPutO);
  }



  /**
   * Populates (and add) the remote map with the current contents of a local map
   *
   *   counters : The input Map containing Long values
   *
   *   remoteMap destination Map containing keys and values to increment.
   */
  public static void mergeCounts(final Map<String,Long> counters, final Map<String, Object> remoteMap) {

    // Step 1: Merge Long values
    if (counters != null) {
      // Keys are used as given, with no prefix, and a counter is added only to a Long remote
      // value. Remote 10 and local 2 give 12, while a non-Long remote value is replaced by 2.
      for (final Map.Entry<String, Long> entry : counters.entrySet()) {
        String key = entry.getKey();
        Long locValueL = entry.getValue();

        // Step 2: Now merge localKey key:value pair into Remote Map
        final Object remoteValueO = remoteMap.get(key);
        long remoteValue = 0;
        // A null local counter is skipped, so the remote value stays as it was.
        if (locValueL != null) {
          if (remoteValueO instanceof Long) {
            remoteValue = (long) remoteValueO;
            locValueL += remoteValue;
          }
          remoteMap.put(key, locValueL);
        }
      }//for-generated
    }//if( localMap...)
  }


} //class
