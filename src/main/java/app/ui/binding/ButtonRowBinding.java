/*
 * Holds a row layout's root, its MaterialButton and its title TextView as final fields, each set
 * once by the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding {

    public final LinearLayout rootView;

    public final MaterialButton actionButton;

    public final TextView titleText;

    public ButtonRowBinding(LinearLayout rootView, MaterialButton actionButton, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }
}
