/*
 * Unit checks on two rules: the five entry-to-row mappings of DictionaryFragment, and the
 * adapter's section index. Robolectric runs them with the "pl" resource qualifier.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.dictionary.model.DictionaryEntry;
import app.dictionary.model.DictionaryItem;
import app.dictionary.search.DictionaryFragment;
import app.ui.adapter.DictionaryAdapter;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pl")
public class DictionaryRulesTest {

    @Test
    public void translationMappingsPairEntryIdWithSkCsEnHuPlWords() {
        // Every language is filled with a different word, so a mapping that reads the wrong field
        // fails.
        DictionaryEntry entry = new Gson().fromJson("{\"id\":7,\"sk\":\"stĺp\",\"cs\":\"sloup\",\"en\":\"column\",\"hu\":\"oszlop\",\"pl\":\"słup\"}", DictionaryEntry.class);
        List<DictionaryEntry> entries = Collections.singletonList(entry);
        // The mappings are static and take the fragment as an argument; a new, unattached fragment
        // is enough here.
        DictionaryFragment fragment = new DictionaryFragment();
        List<List<DictionaryItem>> mapped = Arrays.asList(
                DictionaryFragment.toFirstTranslationItems(fragment, entries),
                DictionaryFragment.toSecondTranslationItems(fragment, entries),
                DictionaryFragment.toThirdTranslationItems(fragment, entries),
                DictionaryFragment.toFourthTranslationItems(fragment, entries),
                DictionaryFragment.toFifthTranslationItems(fragment, entries));
        // Listed in sk, cs, en, hu, pl order, so the first to fifth mappings must match those
        // fields.
        String[] words = {"stĺp", "sloup", "column", "oszlop", "słup"};
        for (int i = 0; i < words.length; i++) {
            // Each mapping keeps the entry's id, 7, on its single row.
            assertEquals(7, mapped.get(i).get(0).id);
            assertEquals(words[i], mapped.get(i).get(0).text);
        }
    }

    @Test
    public void indexSectionsAreFirstLettersInCollationOrder() {
        // No click listener is needed, because no row is bound.
        DictionaryAdapter adapter = new DictionaryAdapter(Arrays.asList(
                new DictionaryItem(1, "belka"), new DictionaryItem(2, "schody"),
                new DictionaryItem(3, "słup"), new DictionaryItem(4, "ściana")), null);
        // Four words give three sections: "schody" and "słup" share "S", while "Ś" stays distinct
        // from it and is collated after it.
        assertArrayEquals(new Object[] {"B", "S", "Ś"}, adapter.getSections());
        // Section 2 is "Ś", first found at row 3, "ściana".
        assertEquals(3, adapter.getPositionForSection(2));
        // Row 2, "słup", starts with "S", which is section 1.
        assertEquals(1, adapter.getSectionForPosition(2));
    }
}
