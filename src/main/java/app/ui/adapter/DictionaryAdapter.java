/*
 * Positions and sections are linked only through firstLetter. getPositionForSection scans the rows
 * for the first match, and getSectionForPosition scans the sections. getSections caches its result
 * by the list's identity, so for the index to follow a search, items must be replaced by a new
 * list, not edited in place.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.model.DictionaryItem;
import app.ui.binding.ButtonRowBinding;

import java.text.Collator;
import java.util.List;
import java.util.TreeSet;

import pl.elnobex.piib_slownik.R;

/**
 * Rows of dictionary items, each a title and a button tagged with its item. As a SectionIndexer it
 * gives the index bar the rows' first letters in the locale's collation order.
 */
public final class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.ViewHolder> implements SectionIndexer {

    /**
     * Swapped for a new list on each search; getSections notices the swap by reference.
     */
    public List<DictionaryItem> items;

    public final View.OnClickListener clickListener;

    /**
     * The list that sections was built from; compared by identity, not contents, and null until
     * the first call.
     */
    private List<DictionaryItem> sectionsItems;

    /**
     * First letters, uppercased and without duplicates, in Collator order.
     */
    private Object[] sections;

    public DictionaryAdapter(List<DictionaryItem> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself; the layout's root
        // must be a LinearLayout or the cast throws.
        LinearLayout root = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dictionary, parent, false);
        // subtitleText is bound here but never filled in onBindViewHolder.
        return new ViewHolder(new ButtonRowBinding(root, root.findViewById(R.id.actionButton),
                root.findViewById(R.id.titleText), root.findViewById(R.id.subtitleText)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DictionaryItem item = items.get(position);
        holder.binding.titleText.setText(item.text);
        // The tag carries the whole item, so the shared listener can tell which row was tapped.
        holder.binding.actionButton.setTag(item);
        // One listener serves every row, so it must read the item from the clicked view's tag.
        holder.binding.actionButton.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static String firstLetter(DictionaryItem item) {
        // Null or empty text gives "", which forms a section of its own and sorts first. Only the
        // first UTF-16 char is taken and uppercased in the default locale, so "ściana" gives "Ś".
        return item.text == null || item.text.isEmpty() ? "" : item.text.substring(0, 1).toUpperCase();
    }

    /**
     * The index bar reads the sections on every frame; they are worked out again only once items
     * is replaced by a new list, as each search does.
     */
    @Override
    public Object[] getSections() {
        // A new list from a search rebuilds the sections; the same list reuses them.
        if (sectionsItems != items) {
            // The TreeSet both drops repeated letters and sorts them through the Collator, so S,
            // Ś, T, Z stay in that order instead of the char-code order S, T, Z, Ś.
            TreeSet<String> letters = new TreeSet<>(new StringComparatorWrapper<>(Collator.getInstance()));
            for (DictionaryItem item : items) {
                letters.add(firstLetter(item));
            }
            sections = letters.toArray(new String[0]);
            sectionsItems = items;
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        for (int position = 0; position < items.size(); position++) {
            // A linear scan for the first row with the section's letter; for belka, schody, słup,
            // ściana, section 2 ("Ś") gives row 3. sectionIndex must lie within sections, or the
            // array access throws.
            if (firstLetter(items.get(position)).equals(sections[sectionIndex])) {
                return position;
            }
        }
        // Fallback when no row starts with that letter.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        // position must be a valid row index, or items.get throws.
        String letter = firstLetter(items.get(position));
        // For row 2, "słup", the letter is "S", which gives section 1.
        for (int section = 0; section < sections.length; section++) {
            if (letter.equals(sections[section])) {
                return section;
            }
        }
        // Fallback when the letter is not among the sections.
        return 0;
    }

    /**
     * Keeps the binding, so each bind reaches its views without looking them up again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ButtonRowBinding binding;

        public ViewHolder(ButtonRowBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
