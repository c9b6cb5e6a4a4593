/*
 * Holds a layout's root LinearLayout and its Toolbar as final fields, both set once by the
 * constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarBinding {

    public final LinearLayout rootView;

    public final Toolbar toolbar;

    public ToolbarBinding(LinearLayout rootView, FrameLayout toolbarSpinnerContainer, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }
}
