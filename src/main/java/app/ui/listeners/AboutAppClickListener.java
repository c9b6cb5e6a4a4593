package app.ui.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import pl.elnobex.piibsownikandroid.activity.AboutAppActivity;

/**
 * Any click, whatever view was tapped, presses back on the held activity, so one instance can serve
 * several views.
 */
public final class AboutAppClickListener implements View.OnClickListener {

    public final AboutAppActivity activity;

    public AboutAppClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity componentActivity = this.activity;
        componentActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}
