/*
 * Each listener is built for one dialog, with that dialog's adapter and spinner fixed for its
 * lifetime. On a tap it updates the spinner's selection before the callback is told, then closes
 * the dialog.
 */
package app.core.ui.spinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import pl.elnobex.piibsownikandroid.view.SpinnerEditText;

/**
 * A tap on a row of the spinner's dialog selects that row, tells the spinner's listener and closes
 * the dialog.
 */
public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final SpinnerEditText spinner;

    public final ArrayAdapter<String> adapter;

    public final AlertDialog dialog;

    public SpinnerItemClickListener(SpinnerEditText spinner, ArrayAdapter<String> adapter, AlertDialog dialog) {
        this.spinner = spinner;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinner.setSelectedItemAt(position);
        // With no callback set, the selection still changes and the dialog still closes.
        if (spinner.itemSelectedListener != null) {
            // The label is read from this adapter at the tapped position, so the adapter must be
            // the one backing the dialog's list; in the screen test, row 5 yields "Hungarian".
            spinner.itemSelectedListener.onItemSelected(adapter.getItem(position), position);
        }
        dialog.dismiss();
    }
}
