package com.jalbera.easyword.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SplashHandler;

import com.jalbera.easyword.R;

/**
 * Splash screen: shows the app's name, then SplashHandler opens the home screen.
 */
public final class LauncherActivity extends AppCompatActivity {
    public final int jumpWhat = 1;
    /**
     * Set once the user leaves the splash, so home does not open behind them.
     */
    public boolean jumpBlocked;
    public final Handler handler = new Handler(Looper.getMainLooper(), new SplashHandler(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // The jump comes 1500 ms after creation. The tests idle the looper for 2 s, so the delay
        // must stay below that.
        handler.sendEmptyMessageDelayed(jumpWhat, 1500);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set in onStop, so leaving the splash before the 1500 ms pass stops home from opening.
        jumpBlocked = true;
    }
}
