/*
 * Stand-in for Firebase Remote Config's value type (the SDK is not served here); its toString() is the value.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
}
