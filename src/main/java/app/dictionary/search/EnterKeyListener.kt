/*
 * Hides the soft keyboard when Enter is pressed and reports Enter as consumed, while every other
 * key passes through unhandled.
 */
package app.dictionary.search

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

class EnterKeyListener(
        val fragment: DictionaryFragment
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false
        // The event action is not checked, so the down event and the up event of Enter each hide
        // the keyboard and are consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            val inputManager = fragment.getActivity()?.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager

            val currentFocusedView = fragment.getActivity()?.currentFocus
            currentFocusedView?.let {
                inputManager.hideSoftInputFromWindow(
                        currentFocusedView.windowToken,
                        0
                )
            }
            handled = true
        }
        return handled
    }
}
