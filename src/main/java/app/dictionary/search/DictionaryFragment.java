package app.dictionary.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dictionary.model.DictionaryEntry;
import app.dictionary.model.DictionaryItem;
import app.ui.adapter.DictionaryAdapter;
import app.ui.binding.FragmentDictionaryBinding;

import d.b.b.i_2;

import f.f.f_2;
import f.h.b.e_2;

import g.a.a0;
import g.a.c1;
import g.a.k1.l;
import g.a.o0;
import g.a.s;
import g.a.w0;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent$setEventListener$1;

import pl.elnobex.piib_slownik.R;
import pl.elnobex.piibsownikandroid.view.SpinnerEditText;

/**
 * Search screen over dictionary entries loaded from R.raw.data. At most one search job is kept in
 * searchJob, and it is replaced on every new query.
 */
public final class DictionaryFragment extends c.b_2 {

    public FragmentDictionaryBinding binding;

    public DictionaryAdapter adapter;
    public boolean keyboardVisible = false;
    /**
     * Replaced in d0 once the raw JSON has been parsed; searches launched before that see this
     * initial value.
     */
    public List<DictionaryEntry> entries = f.e.e_2.e;
    public o0 searchJob;

    /**
     * Pairs each entry's key with its third translation, keeping list order. An empty list gives
     * an empty list, and a null element throws NullPointerException.
     */
    public static final List toThirdTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.key, entry.thirdTranslation));
        }
        return items;
    }

    /**
     * Launches the search in the fragment's lifecycle scope. Bit 1 of {@code defaults} replaces the query
     * with an empty string, bit 2 replaces {@code showAll} with false.
     */
    public static o0 launchSearch(DictionaryFragment fragment, String query, boolean showAll, int defaults) {
        // For example, defaults = 3 searches "" with showAll false, whatever was passed.
        String searchQuery = (defaults & 1) != 0 ? "" : query;
        boolean searchAll = (defaults & 2) != 0 ? false : showAll;
        Objects.requireNonNull(fragment);
        e_2.e(fragment, "$this$lifecycleScope");
        b.m.d_2 lifecycle = fragment.a();
        e_2.d(lifecycle, "lifecycle");
        e_2.e(lifecycle, "$this$coroutineScope");
        // The scope is cached in lifecycle.a_3. On a lost compareAndSet race the loop re-reads it
        // and uses the winner's scope. The losing scope is discarded before anything is launched
        // on it.
        while (true) {
            LifecycleCoroutineScopeImpl scope = (LifecycleCoroutineScopeImpl) lifecycle.a_3.get();
            if (scope == null) {
                c1 job = new c1(null);
                s dispatcher = a0.a;
                w0 mainDispatcher = l.c;
                f_2 context = f_2.a.a_2.d(job, mainDispatcher.p());
                scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
                // another caller stored its scope first, use that one
                if (!lifecycle.a_3.compareAndSet(null, scope)) {
                    continue;
                }
                // Only the scope that won the store gets this extra coroutine, so it starts once
                // per lifecycle.
                d.b.a.a.a.E(scope, mainDispatcher.p(), null, new b.m.f_2(scope, null), 2, null);
            }
            // The returned job is what callers keep in searchJob so the next search can pass it on
            // first.
            return d.b.a.a.a.E(scope, null, null, new SearchTask(fragment, searchAll, searchQuery, null), 3, null);
        }
    }

    /**
     * Same mapping as the other translation helpers, using the first translation.
     */
    public static final List toFirstTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.key, entry.firstTranslation));
        }
        return items;
    }

    public static final List toSecondTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.key, entry.secondTranslation));
        }
        return items;
    }

    public static final List toFifthTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.key, entry.fifthTranslation));
        }
        return items;
    }

    public static final List toFourthTranslationItems(DictionaryFragment fragment, List list) {
        Objects.requireNonNull(fragment);
        ArrayList items = new ArrayList<>();
        for (DictionaryEntry entry : (List<DictionaryEntry>) list) {
            items.add(new DictionaryItem(entry.key, entry.fourthTranslation));
        }
        return items;
    }

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        e_2.e(inflater, "inflater");
        // attachToRoot is false because the returned view is attached by the fragment's host, not
        // here.
        View inflatedView = inflater.inflate(R.layout.fragment_dictionary, container, false);

        // Each required view is checked; a missing ID fails fast with its resource name rather
        // than later with a bare null.
        EditText editTextSearch = (EditText) inflatedView.findViewById(R.id.editTextSearch);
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

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) inflatedView;
        e_2.c(binding = new FragmentDictionaryBinding(root, editTextSearch, recyclerView, spinnerEditText, swipeRefreshLayout, searchTextView));
        e_2.d(root, "binding!!.root");

        return root;
    }

    @Override
    public void Q() {
        H = true;
        // The last search job, if any, goes through the same call used before each new search.
        o0 job = this.searchJob;
        if (job != null) {
            d.b.a.a.a.e(job, null, 1, null);
        }
    }

    @Override
    public void d0(View view, Bundle savedInstanceState) {
        try {
            e_2.e(view, "view");

            FragmentDictionaryBinding dataBinding = binding;
            if (dataBinding != null) {
                SpinnerEditText spinner = dataBinding.spinner;
                if (spinner != null) {
                    SpinnerEditText.ItemSelectedListener itemSelectedListener = new SpinnerEditText.ItemSelectedListener() {
                        @Override
                        public void onItemSelected(String selectedItem, int position) {
                            // The selected item and position are not used here; the search is
                            // rerun with whatever text is currently typed.
                            String querySource;
                            FragmentDictionaryBinding fragmentBinding = binding;
                            if (fragmentBinding == null) {
                                querySource = null;
                            } else {
                                EditText editText = fragmentBinding.editTextSearch;
                                if (editText == null) {
                                    querySource = null;
                                } else {
                                    e_2.e(editText, "<this>");
                                    querySource = editText.getText().toString();
                                }
                            }

                            if (searchJob != null) {
                                d.b.a.a.a.e(searchJob, null, 1, null);
                            }

                            DictionaryFragment dictionaryFragment = DictionaryFragment.this;
                            // Empty or missing text searches "" with showAll true. Other text is
                            // lowercased with Locale.ROOT so case mapping does not vary with the
                            // device language.
                            if ((querySource == null ? 0 : querySource.length()) == 0) {
                                searchJob = launchSearch(dictionaryFragment, null, true, 1);
                            } else {
                                String lowerCase = String.valueOf(querySource).toLowerCase(Locale.ROOT);
                                e_2.d(lowerCase, "(this as java.lang.Strin\u2026.toLowerCase(Locale.ROOT)");
                                searchJob = launchSearch(dictionaryFragment, lowerCase, false, 2);
                            }
                        }
                    };
                    e_2.e(itemSelectedListener, "callback");
                    spinner.itemSelectedListener = itemSelectedListener;
                }
            }

            adapter = new DictionaryAdapter(f.e.e_2.e, new DetailsClickListener(this));

            Activity requireActivity = j0();
            e_2.d(requireActivity, "requireActivity()");
            final b.k.b.w0 viewLifecycleOwner = T;
            // The view lifecycle owner exists only between view creation and destruction, so the
            // keyboard listener cannot be tied to it outside that window.
            if (viewLifecycleOwner == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
            }

            e_2.d(viewLifecycleOwner, "viewLifecycleOwner");
            h.a.a.a.b_2 softKeyboardListener = new h.a.a.a.b_2() {
                @Override
                public void a(boolean isKeyboardOpen) {
                    keyboardVisible = isKeyboardOpen;
                    FragmentDictionaryBinding dataHolder;
                    // The index bar is hidden while the keyboard is open. On close it is shown
                    // again only when adapter.a() is positive, so an empty result keeps it hidden.
                    if (isKeyboardOpen) {
                        dataHolder = binding;
                        if (dataHolder != null) {
                            IndexFastScrollRecyclerView scrollView = dataHolder.expandableListView;
                            if (scrollView != null) {
                                scrollView.setIndexBarVisibility(false);
                            }
                        }
                    } else {
                        DictionaryAdapter dictionaryAdapter = adapter;
                        if ((dictionaryAdapter != null ? dictionaryAdapter.a() : 0) > 0) {
                            dataHolder = binding;
                            if (dataHolder != null) {
                                IndexFastScrollRecyclerView scrollView = dataHolder.expandableListView;
                                if (scrollView != null) {
                                    scrollView.setIndexBarVisibility(true);
                                }
                            }
                        }
                    }
                }
            };

            e_2.f(requireActivity, "activity");
            e_2.f(viewLifecycleOwner, "lifecycleOwner");
            e_2.f(softKeyboardListener, "listener");
            Window window = requireActivity.getWindow();
            e_2.b(window, "activity.window");
            // 0x30 is SOFT_INPUT_ADJUST_NOTHING: the window would never resize, so visibility can't be detected
            boolean adjustNothing = (window.getAttributes().softInputMode & 0xf0 & 0x30) == 48;
            if (adjustNothing) {
                // Caught by the outer catch and rethrown unchanged, so view setup stops here.
                throw new IllegalArgumentException("Parameter:" + "activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized".toString());
            }

            View contentView = requireActivity.findViewById(android.R.id.content);
            e_2.b(contentView, "activity.findViewById(android.R.id.content)");
            // The layout listener watches the first child of the content frame, whose size changes
            // when the keyboard resizes the window.
            View currentRootLayout = ((ViewGroup) contentView).getChildAt(0);
            e_2.b(currentRootLayout, "getContentRoot(activity).getChildAt(0)");
            h.a.a.a.a layoutListener = new h.a.a.a.a(requireActivity, softKeyboardListener);
            currentRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            h.a.a.a.c_2 unregistrar = new h.a.a.a.c_2(requireActivity, layoutListener);

            viewLifecycleOwner.c();
            // The unregistrar is handed to an observer on the view lifecycle so the global layout
            // listener is tied to this view rather than the activity.
            viewLifecycleOwner.f.a(new KeyboardVisibilityEvent$setEventListener$1(viewLifecycleOwner, unregistrar));

            FragmentDictionaryBinding dataHolder1 = binding;
            if (dataHolder1 != null) {
                EditText editText1 = dataHolder1.editTextSearch;
                if (editText1 != null) {
                    // Enter in the search field is handled by EnterKeyListener in addition to the
                    // text watcher below.
                    editText1.setOnKeyListener(new EnterKeyListener(this));
                }
            }

            FragmentDictionaryBinding dataHolder2 = binding;
            RecyclerView recyclerView = dataHolder2 == null ? null : dataHolder2.expandableListView;
            if (recyclerView != null) {
                k();
                recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
            }

            FragmentDictionaryBinding dataHolder3 = binding;
            IndexFastScrollRecyclerView fastRecycler = dataHolder3 == null ? null : dataHolder3.expandableListView;
            if (fastRecycler != null) {
                fastRecycler.H0 = 10;
            }

            if (dataHolder3 != null) {
                fastRecycler = dataHolder3.expandableListView;
                if (fastRecycler != null) {
                    fastRecycler.setIndexBarTextColor(R.color.colorWhite);
                }
            }

            FragmentDictionaryBinding dataHolder5 = binding;
            if (dataHolder5 != null) {
                fastRecycler = dataHolder5.expandableListView;
                if (fastRecycler != null) {
                    fastRecycler.setIndexBarColor(R.color.colorBlack);
                }
            }

            FragmentDictionaryBinding dataHolder6 = binding;
            if (dataHolder6 != null) {
                fastRecycler = dataHolder6.expandableListView;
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
                // The adapter must exist before this point; it was created above with no entries
                // yet.
                listView.setAdapter(adapter);
            }

            FragmentDictionaryBinding dataHolder8 = binding;
            if (dataHolder8 != null) {
                TextView editText2 = dataHolder8.editTextSearch;
                if (editText2 != null) {
                    editText2.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                            if (searchJob != null) {
                                d.b.a.a.a.e(searchJob, null, 1, null);
                            }

                            DictionaryFragment dictionaryFragment = DictionaryFragment.this;
                            // Every keystroke passes the previous job on first, then starts a new
                            // search. Empty text lists everything, and any other text is matched
                            // lowercased.
                            if ((charSequence == null ? 0 : charSequence.length()) == 0) {
                                searchJob = launchSearch(dictionaryFragment, null, true, 1);
                            } else {
                                String lowerCase = String.valueOf(charSequence).toLowerCase(Locale.ROOT);
                                e_2.d(lowerCase, "(this as java.lang.Strin\u2026.toLowerCase(Locale.ROOT)");
                                searchJob = launchSearch(dictionaryFragment, lowerCase, false, 2);
                            }
                        }
                    });
                }
            }

            FragmentDictionaryBinding dataHolder9 = binding;
            SwipeRefreshLayout refreshLayout = dataHolder9 == null ? null : dataHolder9.swipeRefresh;
            if (refreshLayout != null) {
                // Pull-to-refresh is disabled; the data comes from a bundled resource and is not
                // reloaded.
                refreshLayout.setEnabled(false);
            }

            // The whole resource is read into one string in 8192-char chunks until read returns
            // -1.
            InputStream stream = y().openRawResource(R.raw.data);
            e_2.d(stream, "resources.openRawResource(R.raw.data)");
            Charset charset = f.m.a.a;
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            Reader reader;
            if ((Object) streamReader instanceof BufferedReader) {
                reader = (BufferedReader) (Object) streamReader;
            } else {
                reader = new BufferedReader(streamReader, 8192);
            }
            String text;
            try {
                e_2.e(reader, "$this$readText");
                StringWriter writer = new StringWriter();
                e_2.e(reader, "$this$copyTo");
                e_2.e(writer, "out");
                char[] buffer = new char[8192];
                while (true) {
                    int read = reader.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
                e_2.d(text, "buffer.toString()");
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    d.b.a.a.a.h(reader, readError);
                }
            }
            d.b.a.a.a.h(reader, null);

            // The JSON must be an array of DictionaryEntry objects.
            Object parsed = new i_2().b(text, DictionaryEntry[].class);
            e_2.d(parsed, "Gson().fromJson(text, Array<DictionaryResponse>::class.java)");
            Object[] array1 = (Object[]) parsed;
            e_2.e(array1, "$this$toList");
            int length = array1.length;
            List list = f.e.e_2.e;
            // Zero entries keep the initial list; one entry goes through d.b.a.a.a.H; more are
            // copied into a new ArrayList.
            if (length != 0) {
                if (length != 1) {
                    e_2.e(array1, "$this$toMutableList");
                    e_2.e(array1, "$this$asCollection");
                    list = new ArrayList<>(new f.e.a<>(array1, false));
                } else {
                    list = d.b.a.a.a.H(array1[0]);
                }
            }

            // Entries are stored before the first search starts so that search sees the loaded
            // data.
            entries = list;
            if (searchJob != null) {
                d.b.a.a.a.e(searchJob, null, 1, null);
            }

            // The initial search uses an empty query with showAll, as if the field were cleared.
            searchJob = launchSearch(this, null, true, 1);
            FragmentDictionaryBinding dataHolder10 = binding;

            if (dataHolder10 != null) {
                SpinnerEditText spinner = dataHolder10.spinner;
                if (spinner != null) {
                    // Six labels, with "any language" first. Its position 0 is the default
                    // selection.
                    String[] languages = {C(R.string.any_language), C(R.string.en), C(R.string.pl), C(R.string.cs), C(R.string.sk), C(R.string.hu)};
                    e_2.e(languages, "elements");
                    List asMutableList = d.b.a.a.a.b(languages);
                    e_2.e(asMutableList, "items");
                    spinner.items = asMutableList;

                    // The spinner's text, selected item and position are set together so they
                    // agree from the start.
                    if (!asMutableList.isEmpty()) {
                        spinner.setText((CharSequence) asMutableList.get(0));
                        spinner.selectedItem = (String) asMutableList.get(0);
                        spinner.selectedPosition = 0;
                    }
                }
            }
        } catch (Throwable error) {
            // Every failure, including checked I/O errors from the resource read, is rethrown as
            // is without being wrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as the resource read failing) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
