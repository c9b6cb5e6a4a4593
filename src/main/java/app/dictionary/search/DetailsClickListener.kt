/*
 * Opens the details screen for a tapped search result. The clicked view's tag picks an entry from
 * the fragment's list. Gson turns that entry into a JSON string, which is passed under the key
 * "model" to DictionaryDetailsActivity, and then a slide animation is applied.
 */
package app.dictionary.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dictionary.model.DictionaryEntry
import app.dictionary.model.DictionaryItem
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import java.io.IOException
import java.io.StringWriter
import pl.elnobex.piib_slownik.R
import pl.elnobex.piibsownikandroid.activity.DictionaryDetailsActivity

class DetailsClickListener(val fragment: DictionaryFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The view's tag must hold a DictionaryItem; any other tag makes this cast throw.
        val clickedDictionaryItem = view.tag as DictionaryItem
        var serializedClickedSearchEntry = ""
        val bundle = Bundle()
        val dictionaryEntries = fragment.entries
        // Entries are matched by id only: with duplicate ids the first entry in list order wins,
        // and with no match the result is null.
        val clickedEntry = dictionaryEntries.firstOrNull { entry -> entry.id == clickedDictionaryItem.id }
        val gson = Gson()

        if (clickedEntry == null) {
            // No matching entry: pass a JSON null
            val dictionaryJson = StringWriter()
            try {
                val jsonWriter = gson.newJsonWriter(dictionaryJson)
                gson.toJson(JsonNull.INSTANCE, jsonWriter)
            } catch (e: IOException) {
                // Any IOException from writing is rethrown as Gson's unchecked JsonIOException.
                throw JsonIOException(e)
            }
            serializedClickedSearchEntry = dictionaryJson.toString()
        } else {
            val clickedEntryJson = StringWriter()
            try {
                val jsonWriter = gson.newJsonWriter(clickedEntryJson)
                // Passing DictionaryEntry::class.java makes Gson serialize by that declared type.
                gson.toJson(clickedEntry, DictionaryEntry::class.java, jsonWriter)
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
            serializedClickedSearchEntry = clickedEntryJson.toString()
        }

        bundle.putString("model", serializedClickedSearchEntry)

        val context = fragment.requireContext()
        val intent = Intent(context, DictionaryDetailsActivity::class.java)
        intent.putExtras(bundle)

        // -1: no result is expected
        fragment.startActivityForResult(intent, -1, bundle)

        // This runs right after the activity is started, so the slide animations apply to this
        // transition.
        fragment.getActivity()?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_from_center_to_left)
    }
}
