/*
 * Filter predicate that accepts a sync pair when its Int is at most 100: 100 passes and 101 is
 * rejected.
 */
package com.elritix.data

import kotlin.Pair
import com.elritix.data.network.request.RequestBookShelfListModel as SyncItem

internal object BookShelfDataRepositoryPushCloudBookShelfAllWithMigration1 :
    (Pair<Int, List<SyncItem>>) -> Boolean {
    override fun invoke(it: Pair<Int, List<SyncItem>>): Boolean {
        return it.first <= 100
    }
}
