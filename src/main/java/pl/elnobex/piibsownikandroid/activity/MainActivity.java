/*
 * Hosts the dictionary list below a toolbar with an options menu whose About item opens
 * AboutAppActivity. The fragment is added only on a fresh start. languageCode comes from the
 * default locale.
 */
package pl.elnobex.piibsownikandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.config.LanguageConfig;
import app.dictionary.search.DictionaryFragment;
import app.ui.binding.ToolbarBinding;

import java.util.Locale;

import pl.elnobex.piib_slownik.R;

/**
 * The dictionary screen: the toolbar above, DictionaryFragment below. Its language is the device's.
 */
public final class MainActivity extends AppCompatActivity implements LanguageConfig {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and then set as the content view as it is; the layout's root
        // must be a LinearLayout or the cast throws.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        ToolbarBinding binding = new ToolbarBinding(root, root.findViewById(R.id.container), root.findViewById(R.id.toolbar));
        setContentView(binding.rootView);
        setSupportActionBar(binding.toolbar);
        // After a restore, the fragment manager has already put the old fragment back, so adding
        // here would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DictionaryFragment()).commit();
        }
    }

    @Override
    public String languageCode() {
        // Only the language part, such as "pl", with no country.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumed here; every other item goes to the default handling.
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, AboutAppActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
