/*
 * Groups the dictionary screen's views so that the fragment and the tests can reach them as
 * fields. The tests read the query from editTextSearch, the language from spinner, the no-match
 * message from textViewSearch, and the rows and index bar from expandableListView.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import pl.elnobex.piibsownikandroid.view.SpinnerEditText;

/**
 * View references for the dictionary screen, rooted at a ConstraintLayout. All are final and set
 * once in the constructor.
 */
public final class FragmentDictionaryBinding {

    public final ConstraintLayout rootView;

    /**
     * Setting its text is enough to start a new search, as the tests' type helper relies on.
     */
    public final EditText editTextSearch;

    /**
     * A RecyclerView with an index bar; the tests read its indexBarVisible to see whether the bar
     * is shown.
     */
    public final IndexFastScrollRecyclerView expandableListView;

    /**
     * Its text is the picked language label, "any language" until another is picked.
     */
    public final SpinnerEditText spinner;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Shown when a search has no rows and gone otherwise, as the screen test checks.
     */
    public final TextView textViewSearch;

    public FragmentDictionaryBinding(ConstraintLayout rootView, EditText editTextSearch, IndexFastScrollRecyclerView expandableListView,
                                     SpinnerEditText spinner, SwipeRefreshLayout swipeRefresh, TextView textViewSearch) {
        this.rootView = rootView;
        this.editTextSearch = editTextSearch;
        this.expandableListView = expandableListView;
        this.spinner = spinner;
        this.swipeRefresh = swipeRefresh;
        this.textViewSearch = textViewSearch;
    }
}
