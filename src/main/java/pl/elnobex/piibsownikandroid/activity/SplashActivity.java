/*
 * Posts one delayed task on the main looper from onCreate; once it runs, the splash test expects
 * MainActivity to be started as the root of a new task.
 */
package pl.elnobex.piibsownikandroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SplashNavigationRunnable;

import pl.elnobex.piib_slownik.R;

/**
 * Shows the splash, then SplashNavigationRunnable opens the dictionary after SPLASH_DELAY_MS.
 */
public final class SplashActivity extends AppCompatActivity {

    /**
     * In milliseconds; the splash test advances the main looper by exactly this much before
     * expecting MainActivity.
     */
    public static final long SPLASH_DELAY_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posted from onCreate, so the delay counts from the splash's creation, and the runnable
        // runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigationRunnable(this), SPLASH_DELAY_MS);
    }
}
