/*
 * Debug logging under the tag "Dictionary", and showing or collapsing a view.
 */
package app.dictionary.search

import android.util.Log
import android.view.View

fun String.d() {
    Log.d("Dictionary", this)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
