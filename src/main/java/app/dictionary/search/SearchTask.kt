package app.dictionary.search

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine that launchSearch starts: it runs formatData(showAll, query) on the fragment.
 */
class SearchTask(
        val fragment: DictionaryFragment,
        val showAll: Boolean,
        val query: String,
        completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.formatData(showAll, query)
    }
}
