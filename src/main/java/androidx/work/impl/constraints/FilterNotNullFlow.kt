// The app's query-flow step that callers reach under this name: kind 3 passes on only non-null query results.
package androidx.work.impl.constraints

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class FilterNotNullFlow<T : Any>(private val source: Flow<T?>, private val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.filterNotNull().collect(collector)
    }
}
