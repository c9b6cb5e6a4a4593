/*
 * Implements a suspending function type over a CoroutineScope, so an instance is invoked like a
 * lambda; the scope goes unused.
 */
package app.dictionary.search

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that launchSearch starts: it runs formatData(showAll, query) on the fragment.
 */
class SearchTask(
        val fragment: DictionaryFragment,
        val showAll: Boolean,
        val query: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.formatData(showAll, query)
    }
}
