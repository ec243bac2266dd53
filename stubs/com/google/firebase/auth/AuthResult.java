/*
 * Stand-in for Firebase Authentication's sign-in result (the SDK is not served here).
 */
package com.google.firebase.auth;

public interface AuthResult {
}
