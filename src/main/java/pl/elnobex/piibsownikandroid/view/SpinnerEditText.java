/*
 * A text field that acts as a spinner: it cannot be typed into, and a click opens a themed dialog
 * that lists the strings in `items`. Taps in that list go to a `SpinnerItemClickListener`, which
 * receives this field, the list's adapter and the dialog. `setSelectedItemAt` is the one method
 * that keeps `selectedItem`, `selectedPosition` and the shown text in step. The single-field
 * setters change only their own field.
 */
package pl.elnobex.piibsownikandroid.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.collections.EmptyList;

import app.core.ui.spinner.SpinnerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import pl.elnobex.piib_slownik.R;

/**
 * This is purely visual component which imitates normal Spinner.
 */
public final class SpinnerEditText extends TextInputEditText {

    static public final int DEFAULT_INDEX = 0;

    public String selectedItem;

    public int selectedPosition;

    /**
     * Starts as Kotlin's shared empty list, so the dialog shows no rows until `items` is replaced,
     * and any index passed to `setSelectedItemAt` is out of range.
     */
    public List<String> items = EmptyList.INSTANCE;

    public ItemSelectedListener itemSelectedListener;

    public SpinnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off focus and long click stops the keyboard and text selection from appearing,
        // so a click, which opens the dialog, is the only way to interact with the field.
        setFocusableInTouchMode(false);
        setFocusable(false);
        setLongClickable(false);
        setOnClickListener(view -> showSpinnerDialog(this, view));
    }

    /**
     * The view's context may be wrapped, for example by a theme wrapper, so this unwraps base
     * contexts until it reaches an Activity; it returns null if the chain ends first.
     */
    private final Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showSpinnerDialog(SpinnerEditText spinner, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(spinner.getContext(), R.style.MyDialog));
        View dialogView = inflate(spinner.getActivity(), R.layout.dialog_spinner, null);
        // sets the dialog's custom content view
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The transparent window background lets the dialog layout's own background show without
        // the default window frame behind it.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The adapter gets its own new `ArrayList` filled item by item, so adding to it never
        // changes `spinner.items`, which may be an immutable list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.item_spinner, R.id.textViewName, new ArrayList<>());
        for (String item : spinner.items) {
            adapter.add(item);
        }
        ListView listView = dialogView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpinnerItemClickListener(spinner, adapter, alertDialog));
        alertDialog.show();
    }

    public final <T> List<T> getItems() {
        return (List<T>) items;
    }

    /**
     * @return current object on the selected position
     */
    public final String getSelectedItem() {
        return selectedItem;
    }

    /**
     * Setter for selected item on the selected position.
     */
    public final void setSelectedItemAt(int index) {
        // `items.get` runs before any field changes, so a bad index throws and leaves the state as
        // it was. For example, with items `["A","B"]`, index 1 gives item "B", position 1 and text
        // "B".
        selectedItem = items.get(index);
        selectedPosition = index;
        setText(selectedItem);
    }

    public final void setSelectedItem(String selectedItem) {
        // Neither the position nor the displayed text is updated, so they can disagree with this
        // value.
        this.selectedItem = selectedItem;
    }

    /**
     * @return current selected position.
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the stored index changes; `selectedItem` and the displayed text keep their old values.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface ItemSelectedListener {
        void onItemSelected(String item, int position);
    }
}
