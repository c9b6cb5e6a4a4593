/*
 * Moves from the splash screen to MainActivity. The new-task and clear-task flags replace the
 * existing task, so back cannot return to the splash, and a slide animation is applied.
 */
package app.ui.listeners;

import android.content.Intent;

import pl.elnobex.piib_slownik.R;
import pl.elnobex.piibsownikandroid.activity.MainActivity;
import pl.elnobex.piibsownikandroid.activity.SplashActivity;

public final class SplashNavigationRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code -1 is negative, so no result is delivered back.
        activity.startActivityForResult(intent, -1, null);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_from_center_to_left);
    }
}
