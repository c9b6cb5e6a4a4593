/*
 * Drives the real MainActivity and DictionaryFragment under Robolectric and checks what a user
 * would see: rows, the spinner label, the no-match text, the index bar, and the screens reached
 * from the list. Each test starts from a new activity whose first search has finished. Every query
 * change goes through awaitSearch before rows are read, and rows come from the adapter's list
 * rather than drawn views.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.dictionary.model.DictionaryEntry;
import app.dictionary.model.DictionaryItem;
import app.dictionary.search.DetailsClickListener;
import app.dictionary.search.DictionaryFragment;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.elnobex.piib_slownik.R;
import pl.elnobex.piibsownikandroid.activity.AboutAppActivity;
import pl.elnobex.piibsownikandroid.activity.DictionaryDetailsActivity;
import pl.elnobex.piibsownikandroid.activity.MainActivity;

/** The dictionary screen as the app starts it, on a device whose language is Polish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pl")
public class DictionaryScreenTest {

    /**
     * Rebuilt before each test by startScreen.
     */
    private MainActivity activity;
    private DictionaryFragment fragment;

    @Before
    public void startScreen() {
        // setup() takes the activity to resumed, so MainActivity has added the fragment and its
        // first search has been launched.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (DictionaryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        awaitSearch();
    }

    private void awaitSearch() {
        // Each round idles the paused main looper by 10 ms and parks the thread 10 ms in real time
        // for work on other threads. After 1000 rounds it gives up without failing, and the
        // assertions then see stale rows.
        for (int i = 0; i < 1000 && !fragment.searchJob.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        // Extra looper time lets results posted to the main thread reach the adapter and views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void type(String query) {
        // Setting the text alone starts the search; no key press is needed.
        fragment.binding.editTextSearch.setText(query);
        awaitSearch();
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's current list, which each search replaces.
        for (DictionaryItem item : fragment.adapter.items) {
            texts.add(item.text);
        }
        return texts;
    }

    /**
     * Clicks every ImageButton child of the toolbar, which here is its navigation button; it is
     * static so other tests can reuse it.
     */
    static void clickNavigation(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void listsEveryEntryInDeviceLanguageInCollationOrder() {
        // Ten entries in Polish collation, so "słup" and "ściana" come before "zbrojenie", where
        // char-code order would put "ś" after "z".
        assertEquals(Arrays.asList("belka", "beton", "cegła", "dach", "fundament", "okno", "schody", "słup", "ściana", "zbrojenie"), rows());
        // The spinner starts on its first label, meaning no single language is picked.
        assertEquals("any language", fragment.binding.spinner.getText().toString());
        // The bar is shown while rows exist.
        assertTrue(fragment.binding.expandableListView.indexBarVisible);
    }

    @Test
    public void searchMatchesAnyLanguageIgnoringCaseAndNoMatchShowsEmptyText() {
        // "TEHLA" is not the Polish word of its match, and its case differs, so this shows the
        // search reads every language and ignores case.
        type("TEHLA");
        assertEquals(Arrays.asList("cegła"), rows());
        assertEquals(View.GONE, fragment.binding.textViewSearch.getVisibility());

        // No match gives an empty list, the message shown and the index bar hidden.
        type("xyz");
        assertTrue(rows().isEmpty());
        assertEquals(View.VISIBLE, fragment.binding.textViewSearch.getVisibility());
        assertFalse(fragment.binding.expandableListView.indexBarVisible);

        // An empty query lists all ten entries again, hides the message and restores the bar.
        type("");
        assertEquals(10, rows().size());
        assertEquals(View.GONE, fragment.binding.textViewSearch.getVisibility());
        assertTrue(fragment.binding.expandableListView.indexBarVisible);
    }

    @Test
    public void enterHidesKeyboardAndOtherKeysAreNotConsumed() {
        EditText field = fragment.binding.editTextSearch;
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and a shown keyboard come first, so that hiding the keyboard can be seen.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        keyboard.showSoftInput(field, 0);
        // Enter is consumed and hides the keyboard.
        assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Other keys return false, so the field still handles them itself.
        assertFalse(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void pickedLanguageListsItsWordsAndSearchesItAlone() {
        // Opens the language dialog; ShadowDialog keeps the latest dialog shown.
        fragment.binding.spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView labels = dialog.findViewById(R.id.listView);
        // Six labels: "any language" followed by the five languages.
        assertEquals(6, labels.getAdapter().getCount());
        assertEquals("any language", labels.getAdapter().getItem(0));

        // Row 5, the last label, picks Hungarian; the pick starts a new search.
        labels.performItemClick(null, 5, 5);
        awaitSearch();
        assertEquals("Hungarian", fragment.binding.spinner.getText().toString());
        assertFalse(dialog.isShowing());
        // Each row now shows its entry's Hungarian word, sorted again.
        assertEquals(Arrays.asList("ablak", "alap", "beton", "fal", "gerenda", "lépcső", "oszlop", "tégla", "tető", "vasalás"), rows());

        // "okno" is on the Polish list, but with only Hungarian picked it finds nothing.
        type("okno");
        assertTrue(rows().isEmpty());
        // The upper-case "FAL" still finds "fal".
        type("FAL");
        assertEquals(Arrays.asList("fal"), rows());
    }

    @Test
    public void tappedRowOpensItsDetailsAndBackFinishesThem() {
        // After the first sort, row 0 is "belka"; its button carries that item as its tag.
        fragment.binding.expandableListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictionaryDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the whole entry as JSON, not only the row's word.
        assertEquals("belka", new Gson().fromJson(started.getStringExtra("model"), DictionaryEntry.class).pl);

        DictionaryDetailsActivity details = Robolectric.buildActivity(DictionaryDetailsActivity.class, started).setup().get();
        int[] words = {R.id.textViewSk, R.id.textViewCs, R.id.textViewEn, R.id.textViewHu, R.id.textViewPl};
        // The words of the "belka" entry in sk, cs, en, hu, pl order.
        String[] expected = {"nosník", "nosník", "beam", "gerenda", "belka"};
        for (int i = 0; i < words.length; i++) {
            assertEquals(expected[i], ((TextView) details.findViewById(words[i])).getText().toString());
        }
        clickNavigation(details);
        assertTrue(details.isFinishing());
    }

    @Test
    public void unmatchedItemOpensDetailsWithNoWords() {
        // A bare view tagged with an id that no entry has.
        View row = new View(activity);
        row.setTag(new DictionaryItem(999, "none"));
        new DetailsClickListener(fragment).onClick(row);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The missing entry is sent as the JSON text "null".
        assertEquals("null", started.getStringExtra("model"));

        DictionaryDetailsActivity details = Robolectric.buildActivity(DictionaryDetailsActivity.class, started).setup().get();
        // The detail views keep their empty text.
        assertEquals("", ((TextView) details.findViewById(R.id.textViewEn)).getText().toString());
    }

    @Test
    public void aboutMenuItemOpensAboutScreenAndBackFinishesIt() {
        // Picks the menu item as if it were chosen from the options menu.
        shadowOf(activity).clickMenuItem(R.id.about);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), started.getComponent().getClassName());

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, started).setup().get();
        assertEquals("PIIB Dictionary", ((TextView) about.findViewById(R.id.textViewAppName)).getText().toString());
        // versionName "1.0" placed into the version format string.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
        clickNavigation(about);
        assertTrue(about.isFinishing());
    }
}
