/*
 * Stateless mapper from the network recent-collect model to a RecentCollectBook, using
 * toRecentCollectBook.
 */
package com.elritix.data

import com.elritix.data.network.model.RecentCollectModel
import model.RecentCollectBook
import shelfmapper.toRecentCollectBook

internal object BookShelfDataRepositoryGetShelfRecentCollectBook1 : (RecentCollectModel) -> RecentCollectBook {
    override fun invoke(it: RecentCollectModel): RecentCollectBook {
        return it.toRecentCollectBook()
    }
}
