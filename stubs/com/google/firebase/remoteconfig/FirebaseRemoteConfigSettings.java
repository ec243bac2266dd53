/*
 * Stand-in for Firebase Remote Config's settings (the SDK is not served here): the Builder that the app calls. The
 * stand-in fetches on every call and has no timeout, so it keeps no setting.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(final long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(final long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
