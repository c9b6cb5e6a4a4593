/*
 * Lays out the about screen and hooks the toolbar's navigation button to AboutAppClickListener. It
 * fills the version line by passing the installed package's versionName into the version format
 * string.
 */
package pl.elnobex.piibsownikandroid.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.listeners.AboutAppClickListener;

import pl.elnobex.piib_slownik.R;

/**
 * Shows the app's name and version.
 */
public final class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The screen test clicks this button and expects the activity to be finishing.
        toolbar.setNavigationOnClickListener(new AboutAppClickListener(this));
        try {
            // Flags 0 asks for no extra package details, since only versionName is used; in the
            // screen test, versionName 1.0 shows "Version 1.0".
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.textViewVersion)).setText(getString(R.string.version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own running package; if it fails anyway, the activity
            // crashes rather than show a blank version.
            throw new IllegalStateException(e);
        }
    }
}
