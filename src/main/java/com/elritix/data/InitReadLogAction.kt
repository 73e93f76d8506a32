/*
 * Seeds a per-user read history from a RecommendModel: each entry of its b list is paired with a
 * newly built BookExtensionModel, and the list of pairs, converted by
 * ConversionHelpers.listToJson, goes into the cache.
 */
package com.elritix.data

import com.google.android.play.core.appupdate.ConversionHelpers
import com.elritix.data.network.model.BookAndExtensionModel
import com.elritix.data.network.model.BookExtensionModel
import com.elritix.data.network.model.RecommendModel

class InitReadLogAction(private val repository: RecommendDataRepository) : (RecommendModel) -> Unit {
    override fun invoke(it: RecommendModel) {
        repository.coreStore.apply {
            cacheManager.run {
                // The key is "init_read_history_" plus the user id with no keyPrefix, unlike the
                // other cache writes in this package, so user 7 gets "init_read_history_7".
                val userId = userId()
                // Stores the recommended books as an initial read history for this user
                putString(
                    "init_read_history_$userId", ConversionHelpers.listToJson(
                        app.moshi(), BookAndExtensionModel::class.java, it.b.map {
                            // Each extension copies the entry's a value, carries the user id, and
                            // stamps the current time in seconds (milliseconds divided by 1000);
                            // the remaining arguments are fixed constants.
                            BookAndExtensionModel(
                                it,
                                BookExtensionModel(
                                    it.a,
                                    0,
                                    1,
                                    0,
                                    "",
                                    System.currentTimeMillis() / 1000,
                                    false,
                                    false,
                                    userId,
                                    false,
                                    "",
                                    ""
                                )
                            )
                        }.toList()
                    )
                )
            }
        }
    }
}
