/*
 * Shows a searchable dictionary list. onCreateView inflates the layout and gathers its five
 * required views into binding. onViewCreated then wires the language spinner, keyboard listener,
 * Enter key handler, index-bar list and text watcher, and reads the raw JSON resource into
 * entries. Every search goes through launchSearch, which starts a SearchTask in the lifecycle
 * scope; the text watcher, the spinner listener and the initial load each cancel the job in
 * searchJob before storing the new one. The adapter starts empty and is shared with the keyboard
 * listener, and onDestroy cancels whatever search is still stored.
 */
package app.dictionary.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dictionary.model.DictionaryEntry;
import app.dictionary.model.DictionaryItem;
import app.ui.adapter.DictionaryAdapter;
import app.ui.binding.FragmentDictionaryBinding;

import com.google.gson.Gson;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import pl.elnobex.piib_slownik.R;
import pl.elnobex.piibsownikandroid.view.SpinnerEditText;

public final class DictionaryFragment extends androidx.fragment.app.Fragment {

    /**
     * Null until onCreateView assigns it; every read below checks for null first.
     */
    public FragmentDictionaryBinding binding;

    /**
     * Created in onViewCreated with an empty list; while it is still null the keyboard listener
     * treats it as holding zero items.
     */
    public DictionaryAdapter adapter;
    /**
     * Mirrors the latest keyboard visibility report and is written only by the keyboard listener
     * in onViewCreated.
     */
    public boolean keyboardVisible = false;
    /**
     * Replaced in onViewCreated once the raw JSON has been parsed; searches launched before that see this
     * initial value.
     */
    public List<DictionaryEntry> entries = kotlin.collections.EmptyList.INSTANCE;
    /**
     * The most recently launched search. Each new launch cancels the previous one before replacing
     * it, and onDestroy cancels whatever is left.
     */
    public Job searchJob;

    /**
     * Pairs each entry's id with its third translation, keeping list order. An empty list gives
     * an empty list, and a null element throws NullPointerException.
     */
    public static final List<DictionaryItem> toThirdTranslationItems(DictionaryFragment fragment, List list) {
        // Only a null fragment is rejected; the fragment is not otherwise used.
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        // Unchecked cast, so the first element that is not a DictionaryEntry throws
        // ClassCastException.
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.id, entry.en));
        }
        return items;
    }

    /**
     * Launches the search in the fragment's lifecycle scope. Bit 1 of {@code defaults} replaces the query
     * with an empty string, bit 2 replaces {@code showAll} with false.
     */
    public static Job launchSearch(DictionaryFragment fragment, String query, boolean showAll, int defaults) {
        // Worked example: defaults 1 with a null query gives searchQuery "" and leaves searchAll
        // as passed; defaults 2 keeps the query and forces searchAll to false; defaults 3 would do
        // both.
        String searchQuery = (defaults & 1) != 0 ? "" : query;
        boolean searchAll = (defaults & 2) != 0 ? false : showAll;
        Objects.requireNonNull(fragment);
        Intrinsics.checkNotNullParameter(fragment, "$this$lifecycleScope");
        Lifecycle lifecycle = fragment.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(lifecycle, "$this$coroutineScope");
        // The scope is cached on the lifecycle, created by the first search and then reused; it is
        // cancelled when the lifecycle is destroyed.
        LifecycleCoroutineScope scope = LifecycleKt.getCoroutineScope(lifecycle);
        // CoroutineStart.DEFAULT schedules the task immediately; callers keep the returned Job in
        // searchJob so the next launch can cancel it.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchTask(fragment, searchAll, searchQuery));
    }

    /**
     * Same pairing as toThirdTranslationItems, but taking each entry's sk field.
     */
    public static final List<DictionaryItem> toFirstTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.id, entry.sk));
        }
        return items;
    }

    /**
     * Same pairing as toThirdTranslationItems, but taking each entry's cs field.
     */
    public static final List<DictionaryItem> toSecondTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.id, entry.cs));
        }
        return items;
    }

    /**
     * Same pairing as toThirdTranslationItems, but taking each entry's pl field.
     */
    public static final List<DictionaryItem> toFifthTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.id, entry.pl));
        }
        return items;
    }

    /**
     * Same pairing as toThirdTranslationItems, but taking each entry's hu field.
     */
    public static final List<DictionaryItem> toFourthTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.id, entry.hu));
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the view is returned unattached and the fragment manager adds
        // it to container itself.
        View inflatedView = inflater.inflate(R.layout.fragment_dictionary, container, false);

        EditText editTextSearch = (EditText) inflatedView.findViewById(R.id.editTextSearch);
        // Each required view is looked up by id. A missing one throws NullPointerException naming
        // its full resource name, in the form package:id/name, so the layout and this lookup must
        // stay in step.
        if (editTextSearch == null) {
            String missingId = inflatedView.getResources().getResourceName(R.id.editTextSearch);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        IndexFastScrollRecyclerView recyclerView = (IndexFastScrollRecyclerView) inflatedView.findViewById(R.id.expandableListView);
        if (recyclerView == null) {
            String missingId = inflatedView.getResources().getResourceName(R.id.expandableListView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SpinnerEditText spinnerEditText = (SpinnerEditText) inflatedView.findViewById(R.id.spinner);
        if (spinnerEditText == null) {
            String missingId = inflatedView.getResources().getResourceName(R.id.spinner);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflatedView.findViewById(R.id.swipeRefresh);
        if (swipeRefreshLayout == null) {
            String missingId = inflatedView.getResources().getResourceName(R.id.swipeRefresh);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView searchTextView = (TextView) inflatedView.findViewById(R.id.textViewSearch);
        if (searchTextView == null) {
            String missingId = inflatedView.getResources().getResourceName(R.id.textViewSearch);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The inflated root must itself be a ConstraintLayout; otherwise this cast throws
        // ClassCastException.
        ConstraintLayout root = (ConstraintLayout) inflatedView;
        // The check runs on a freshly constructed binding, so it cannot fail here.
        Intrinsics.checkNotNull(binding = new FragmentDictionaryBinding(root, editTextSearch, recyclerView, spinnerEditText, swipeRefreshLayout, searchTextView));
        Intrinsics.checkNotNullExpressionValue(root, "binding!!.root");

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no search was ever launched, the field is null and nothing is cancelled.
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");

            FragmentDictionaryBinding dataBinding = binding;
            if (dataBinding != null) {
                SpinnerEditText spinner = dataBinding.spinner;
                if (spinner != null) {
                    // The listener ignores selectedItem and position. It reruns the search on the
                    // current search text, with the same empty and non-empty branching as the text
                    // watcher.
                    SpinnerEditText.ItemSelectedListener itemSelectedListener = new SpinnerEditText.ItemSelectedListener() {
                        @Override
                        public void onItemSelected(String selectedItem, int position) {
                            String querySource;
                            FragmentDictionaryBinding currentBinding = binding;
                            // With no binding or no search field, the query counts as empty and
                            // the empty-field search is launched.
                            if (currentBinding == null) {
                                querySource = null;
                            } else {
                                EditText editText = currentBinding.editTextSearch;
                                if (editText == null) {
                                    querySource = null;
                                } else {
                                    Intrinsics.checkNotNullParameter(editText, "<this>");
                                    querySource = editText.getText().toString();
                                }
                            }

                            // The old job is cancelled before the new one is stored, so searchJob
                            // always refers to the latest launch.
                            if (searchJob != null) {
                                searchJob.cancel(null);
                            }

                            DictionaryFragment dictionaryFragment = DictionaryFragment.this;
                            if ((querySource == null ? 0 : querySource.length()) == 0) {
                                searchJob = launchSearch(dictionaryFragment, null, true, 1);
                            } else {
                                // Locale.ROOT keeps lowercasing independent of the device locale;
                                // for example, "I" becomes "i" even under a Turkish locale.
                                String lowerCase = String.valueOf(querySource).toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.Strin\u2026.toLowerCase(Locale.ROOT)");
                                searchJob = launchSearch(dictionaryFragment, lowerCase, false, 2);
                            }
                        }
                    };
                    Intrinsics.checkNotNullParameter(itemSelectedListener, "callback");
                    spinner.itemSelectedListener = itemSelectedListener;
                }
            }

            // Built with an empty list and a DetailsClickListener that receives this fragment.
            adapter = new DictionaryAdapter(kotlin.collections.EmptyList.INSTANCE, new DetailsClickListener(this));

            Activity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            if (viewLifecycleOwner == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
            }

            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            KeyboardVisibilityEventListener softKeyboardListener = new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean isKeyboardOpen) {
                    // Stored before the index bar is touched, so the field follows each report
                    // even when binding is null.
                    keyboardVisible = isKeyboardOpen;
                    FragmentDictionaryBinding currentBinding;
                    // The index bar is hidden while the keyboard is open. On close it is shown
                    // again only when adapter.getItemCount() is positive, so an empty result keeps it hidden.
                    if (isKeyboardOpen) {
                        currentBinding = binding;
                        if (currentBinding != null) {
                            IndexFastScrollRecyclerView scrollView = currentBinding.expandableListView;
                            if (scrollView != null) {
                                scrollView.setIndexBarVisibility(false);
                            }
                        }
                    } else {
                        DictionaryAdapter dictionaryAdapter = adapter;
                        if ((dictionaryAdapter != null ? dictionaryAdapter.getItemCount() : 0) > 0) {
                            currentBinding = binding;
                            if (currentBinding != null) {
                                IndexFastScrollRecyclerView scrollView = currentBinding.expandableListView;
                                if (scrollView != null) {
                                    scrollView.setIndexBarVisibility(true);
                                }
                            }
                        }
                    }
                }
            };

            // setEventListener throws IllegalArgumentException when the window's soft input mode is
            // SOFT_INPUT_ADJUST_NOTHING: the window would never resize, so visibility can't be detected.
            // Caught by the outer catch and rethrown unchanged, so view setup stops here.
            // The layout listener watches the first child of the content frame, whose size changes
            // when the keyboard resizes the window.
            // The unregistrar is handed to an observer on the view lifecycle so the global layout
            // listener is tied to this view rather than the activity.
            KeyboardVisibilityEvent.setEventListener(requireActivity, viewLifecycleOwner, softKeyboardListener);

            FragmentDictionaryBinding dataHolder1 = binding;
            if (dataHolder1 != null) {
                EditText searchField = dataHolder1.editTextSearch;
                if (searchField != null) {
                    // setOnKeyListener replaces any key listener already on the field;
                    // EnterKeyListener receives this fragment.
                    searchField.setOnKeyListener(new EnterKeyListener(this));
                }
            }

            RecyclerView recyclerView = binding == null ? null : binding.expandableListView;
            if (recyclerView != null) {
                // Vertical and not reversed, so items run top to bottom in adapter order.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            }

            IndexFastScrollRecyclerView fastRecycler = binding == null ? null : binding.expandableListView;
            if (fastRecycler != null) {
                // The index bar is styled before the adapter is attached. Each styling call
                // rereads binding and is skipped when it or the list is null.
                fastRecycler.setIndexTextSize(10);
            }

            if (binding != null) {
                fastRecycler = binding.expandableListView;
                if (fastRecycler != null) {
                    fastRecycler.setIndexBarTextColor(R.color.colorWhite);
                }
            }

            if (binding != null) {
                fastRecycler = binding.expandableListView;
                if (fastRecycler != null) {
                    fastRecycler.setIndexBarColor(R.color.colorBlack);
                }
            }

            if (binding != null) {
                fastRecycler = binding.expandableListView;
                if (fastRecycler != null) {
                    fastRecycler.setIndexBarCornerRadius(10);
                }
            }

            IndexFastScrollRecyclerView listView = null;
            FragmentDictionaryBinding dataHolder7 = binding;
            if (dataHolder7 != null) {
                listView = dataHolder7.expandableListView;
            }

            if (listView != null) {
                // The list now shows the adapter created above, which still holds the empty list
                // it was built with.
                listView.setAdapter(adapter);
            }

            FragmentDictionaryBinding dataHolder8 = binding;
            if (dataHolder8 != null) {
                TextView searchField = dataHolder8.editTextSearch;
                if (searchField != null) {
                    // Only onTextChanged acts; the other two callbacks do nothing.
                    searchField.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            // Each keystroke relaunches the search. For example, typing "Beton"
                            // ends with query "beton" and searchAll false, and each earlier job
                            // has been cancelled along the way.
                            if (searchJob != null) {
                                searchJob.cancel(null);
                            }

                            DictionaryFragment dictionaryFragment = DictionaryFragment.this;
                            // Clearing the field (length 0) launches with defaults 1, giving query
                            // "" and searchAll true.
                            if ((charSequence == null ? 0 : charSequence.length()) == 0) {
                                searchJob = launchSearch(dictionaryFragment, null, true, 1);
                            } else {
                                String lowerCase = String.valueOf(charSequence).toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.Strin\u2026.toLowerCase(Locale.ROOT)");
                                searchJob = launchSearch(dictionaryFragment, lowerCase, false, 2);
                            }
                        }
                    });
                }
            }

            SwipeRefreshLayout refreshLayout = binding == null ? null : binding.swipeRefresh;
            if (refreshLayout != null) {
                // Disabled, so pulling down on the list starts no refresh.
                refreshLayout.setEnabled(false);
            }

            // The whole resource is read as UTF-8 text before parsing.
            InputStream stream = getResources().openRawResource(R.raw.data);
            Intrinsics.checkNotNullExpressionValue(stream, "resources.openRawResource(R.raw.data)");
            Charset charset = kotlin.text.Charsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            Reader reader;
            if ((Object) streamReader instanceof BufferedReader) {
                reader = (BufferedReader) (Object) streamReader;
            } else {
                reader = new BufferedReader(streamReader, 8192);
            }
            String text;
            try {
                Intrinsics.checkNotNullParameter(reader, "$this$readText");
                StringWriter writer = new StringWriter();
                Intrinsics.checkNotNullParameter(reader, "$this$copyTo");
                Intrinsics.checkNotNullParameter(writer, "out");
                char[] buffer = new char[8192];
                // Copies in chunks of up to 8192 chars until read returns -1 at the end of the
                // stream.
                while (true) {
                    int read = reader.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
                Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    CloseableKt.closeFinally(reader, readError);
                }
            }
            // On the normal path this closes the reader, which also closes the underlying resource
            // stream.
            CloseableKt.closeFinally(reader, null);

            // Parses the whole text as a JSON array of DictionaryEntry. Malformed JSON throws
            // Gson's JsonSyntaxException, and an empty resource yields null, which the next check
            // rejects.
            Object parsed = new Gson().fromJson(text, DictionaryEntry[].class);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(text, Array<DictionaryResponse>::class.java)");
            Object[] parsedEntries = (Object[]) parsed;
            Intrinsics.checkNotNullParameter(parsedEntries, "$this$toList");
            int length = parsedEntries.length;
            List loadedEntries = kotlin.collections.EmptyList.INSTANCE;
            // Zero entries keep the initial list; one entry goes through Collections.singletonList; more are
            // copied into a new ArrayList.
            if (length != 0) {
                if (length != 1) {
                    Intrinsics.checkNotNullParameter(parsedEntries, "$this$toMutableList");
                    Intrinsics.checkNotNullParameter(parsedEntries, "$this$asCollection");
                    loadedEntries = new ArrayList<>(Arrays.asList(parsedEntries));
                } else {
                    loadedEntries = Collections.singletonList(parsedEntries[0]);
                }
            }

            // Replaced only after a complete parse, so any failure above leaves the initial empty
            // list in place.
            entries = loadedEntries;
            // A search may already have been started by the text watcher or the spinner; it is
            // cancelled so the search on the loaded entries replaces it.
            if (searchJob != null) {
                searchJob.cancel(null);
            }

            // Defaults 1 turns the null query into "" with searchAll true, the same arguments an
            // empty search field produces.
            searchJob = launchSearch(this, null, true, 1);

            if (binding != null) {
                SpinnerEditText spinner = binding.spinner;
                if (spinner != null) {
                    // The spinner's positions follow this array order, with any_language at
                    // position 0.
                    String[] languages = {getString(R.string.any_language), getString(R.string.en), getString(R.string.pl), getString(R.string.cs), getString(R.string.sk), getString(R.string.hu)};
                    Intrinsics.checkNotNullParameter(languages, "elements");
                    List languageLabels = kotlin.collections.CollectionsKt.mutableListOf(languages);
                    Intrinsics.checkNotNullParameter(languageLabels, "items");
                    spinner.items = languageLabels;

                    // The list always holds six labels here, so the spinner starts on
                    // DEFAULT_INDEX, with its text, selectedItem and selectedPosition set to
                    // match.
                    if (!languageLabels.isEmpty()) {
                        spinner.setText((CharSequence) languageLabels.get(SpinnerEditText.DEFAULT_INDEX));
                        spinner.selectedItem = (String) languageLabels.get(SpinnerEditText.DEFAULT_INDEX);
                        spinner.selectedPosition = SpinnerEditText.DEFAULT_INDEX;
                    }
                }
            }
        } catch (Throwable error) {
            // Every throwable from setup, checked or not, leaves as the same object; anything
            // already wired, such as listeners, stays in place.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as the resource read failing) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged and
        // no return value is ever produced.
        throw (T) thrown;
    }
}
