package app.ui.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import pl.elnobex.piibsownikandroid.activity.DictionaryDetailsActivity;

public final class DictionaryDetailsClickListener implements View.OnClickListener {

    public final DictionaryDetailsActivity activity;

    /**
     * The activity is fixed at construction. Every click from any view presses its back.
     */
    public DictionaryDetailsClickListener(DictionaryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity componentActivity = this.activity;
        componentActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}
