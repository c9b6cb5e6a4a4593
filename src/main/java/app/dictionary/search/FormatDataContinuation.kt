/*
 * Filters the fragment's dictionary entries against a query, in the language picked in the
 * spinner, turns them into translation items and sorts them. The filtering, mapping and sorting
 * run on the IO dispatcher. The adapter and empty-state views are then updated once that work
 * returns. The swipe-refresh spinner stays on for the duration of that background work.
 */
package app.dictionary.search

import app.config.LanguageConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.piib_slownik.R
import java.text.Collator

suspend fun DictionaryFragment.formatData(showAll: Boolean, query: String) {
    // The spinner text is compared with localized string resources. A null binding gives null
    // here, so the `else` branches below apply.
    val language = binding?.spinner?.text?.toString()

    binding?.swipeRefresh?.isRefreshing = true

    val (filtered, mapped) = withContext(Dispatchers.IO) {
        // With showAll set, nothing is filtered out and every entry is kept.
        val filteredList = if (showAll) entries else
            when (language) {
                // Entries whose field for this language is null never match. An empty query
                // matches every non-null field, since `contains("")` is true.
                getString(R.string.en) -> entries.filter { it.en?.contains(query, ignoreCase = true) ?: false }
                getString(R.string.pl) -> entries.filter { it.pl?.contains(query, ignoreCase = true) ?: false }
                getString(R.string.cs) -> entries.filter { it.cs?.contains(query, ignoreCase = true) ?: false }
                getString(R.string.sk) -> entries.filter { it.sk?.contains(query, ignoreCase = true) ?: false }
                getString(R.string.hu) -> entries.filter { it.hu?.contains(query, ignoreCase = true) ?: false }
                else -> entries.filter { listOf(it.pl, it.cs, it.sk, it.en, it.hu).any { item -> item?.contains(query, ignoreCase = true) ?: false } }
            }

        // The item mapping depends only on the language, not on `showAll`. So the full list is
        // also shaped for the selected language.
        val mappedList = when (language) {
            getString(R.string.pl) -> DictionaryFragment.toFifthTranslationItems(this@formatData, filteredList)
            getString(R.string.cs) -> DictionaryFragment.toSecondTranslationItems(this@formatData, filteredList)
            getString(R.string.sk) -> DictionaryFragment.toFirstTranslationItems(this@formatData, filteredList)
            getString(R.string.en) -> DictionaryFragment.toThirdTranslationItems(this@formatData, filteredList)
            getString(R.string.hu) -> DictionaryFragment.toFourthTranslationItems(this@formatData, filteredList)
            // no language selected: fall back to the hosting activity's language
            else -> when ((activity as? LanguageConfig)?.languageCode()) {
                "sk" -> DictionaryFragment.toFirstTranslationItems(this@formatData, filteredList)
                "cs" -> DictionaryFragment.toSecondTranslationItems(this@formatData, filteredList)
                "hu" -> DictionaryFragment.toFourthTranslationItems(this@formatData, filteredList)
                "pl" -> DictionaryFragment.toFifthTranslationItems(this@formatData, filteredList)
                else -> DictionaryFragment.toThirdTranslationItems(this@formatData, filteredList)
            }
        }

        val start = System.currentTimeMillis()
        // The items are ordered by `text` using the default locale's collation rules rather than
        // raw char codes.
        val sortedList = mappedList.sortedWith(compareBy(Collator.getInstance()) { it.text }).toMutableList()
        "Time: ${System.currentTimeMillis() - start} ms".d()

        // The filtered list is returned as well, so the emptiness check below looks at matches
        // rather than mapped items.
        filteredList to sortedList
    }

    binding?.swipeRefresh?.isRefreshing = false

    val start = System.currentTimeMillis()
    adapter?.let {
        it.items = mapped
        // The whole list is replaced, so every row is redrawn.
        it.notifyDataSetChanged()
    }
    "Time: ${System.currentTimeMillis() - start} ms".d()

    if (filtered.isEmpty()) {
        binding?.textViewSearch?.visible()
        binding?.expandableListView?.setIndexBarVisibility(false)
    } else {
        binding?.textViewSearch?.gone()
        // While the keyboard is visible, the index bar keeps whatever visibility it already had.
        if (!keyboardVisible) binding?.expandableListView?.setIndexBarVisibility(true)
    }
}
