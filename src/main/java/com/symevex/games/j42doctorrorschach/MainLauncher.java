/*
 * Launcher entry point. onCreate adds nothing to SplashActivity, so all start-up behaviour lives
 * in that base class.
 */
package com.symevex.games.j42doctorrorschach;

import android.os.Bundle;

import app.activity.SplashActivity;

/**
 * Launcher activity
 */
public class MainLauncher extends SplashActivity {

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
     }    
}
