/*
 * Reads one DictionaryEntry from its starting intent and copies the five words into fixed text
 * views in the order sk, cs, en, hu, pl. The entry travels as a JSON string, so the sender's field
 * names must match the JSON keys Gson reads here.
 */
package pl.elnobex.piibsownikandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dictionary.model.DictionaryEntry;
import app.ui.listeners.DictionaryDetailsClickListener;

import com.google.gson.Gson;

import pl.elnobex.piib_slownik.R;

/**
 * Shows the five words of the entry passed as JSON in the "model" extra; a JSON null shows none.
 */
public final class DictionaryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Back in the toolbar finishes this screen, as the screen test checks.
        toolbar.setNavigationOnClickListener(new DictionaryDetailsClickListener(this));
        // Gson gives null both for a missing extra and for the text "null", which is what arrives
        // when no entry matched.
        DictionaryEntry entry = new Gson().fromJson(getIntent().getStringExtra("model"), DictionaryEntry.class);
        // With no entry, every word view keeps its empty layout text.
        if (entry != null) {
            ((TextView) findViewById(R.id.textViewSk)).setText(entry.sk);
            ((TextView) findViewById(R.id.textViewCs)).setText(entry.cs);
            ((TextView) findViewById(R.id.textViewEn)).setText(entry.en);
            ((TextView) findViewById(R.id.textViewHu)).setText(entry.hu);
            ((TextView) findViewById(R.id.textViewPl)).setText(entry.pl);
        }
    }
}
