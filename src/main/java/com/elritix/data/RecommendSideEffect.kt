/*
 * Packs three unrelated callbacks into one function object; switchId, set by whichever constructor
 * built it, decides how invoke reads the receiver, argument, target and index fields. One form
 * forwards an Epoxy carousel builder to HomeController.sideEffectForRecommendModels. Another
 * caches a RecommendModel with its save time and emits it through a FlowableEmitter. The third
 * reports a recommend exposure to Sensors analytics and updates the ExposureTracker on the main
 * thread. The fields are fixed at construction, so an instance always takes the same branch.
 */
package com.elritix.data

import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import com.xm.analytics.SensorsAnalytics
import app.quasalix.ExposureViewModel as ExposureTracker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import strings.StringConcat

class RecommendSideEffect : (Any?) -> Any? {

    constructor(
        tracker: Any,
        controller: HomeController,
        recommendDisplayStartIndex: Ref.IntRef,
        index: Int,
    ) {
        switchId = 1
        this.index = index
        receiver = tracker
        argument = controller
        target = recommendDisplayStartIndex
    }

    /**
     * The emitter is completed after its one item, so an instance built here serves a single
     * recommend result.
     */
    constructor(
        store: CoreDataRepository,
        index: Int,
        scenario: String,
        result: io.reactivex.FlowableEmitter<Any>,
    ) {
        switchId = 0
        this.index = index
        receiver = store
        argument = scenario
        target = result
    }

    /**
     * Here receiver holds the scenario and argument holds recommendId, the reverse of the order in
     * the emitter constructor.
     */
    constructor(
        recommendId: String,
        scenario: String,
        index: Int,
        tracker: ExposureTracker,
    ) {
        switchId = 2
        this.index = index
        receiver = scenario
        argument = recommendId
        target = tracker
    }

    @JvmField
    val switchId: Int
    @JvmField
    val index: Int
    @JvmField
    val receiver: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val target: Any?

    override fun invoke(state: Any?): Any? {
        // Any switchId other than 0 or 1 falls into the analytics branch.
        when (switchId) {
            1 -> return HomeController.sideEffectForRecommendModels(
                receiver!!,
                argument as HomeController,
                target as Ref.IntRef,
                index,
                state as EpoxyCarouselNoSnapBuilder
            )

            0 -> {
                @Suppress("UNCHECKED_CAST") val collector = target as io.reactivex.FlowableEmitter<Any>
                val repository: CoreDataRepository = receiver as CoreDataRepository

                val scenario =
                    argument as String
                val recommend = state as RecommendModel

                val cache = repository.coreStore.cache
                // The save time is stored under a key built from the prefix, scenario, index and
                // user id, so a later save for the same slot overwrites it.
                val currentTimeMillis = System.currentTimeMillis()
                val userId = repository.coreStore.getUserId().toString()
                val prefix = cache.keyPrefix()
                val json = RecommendModelJsonAdapter(cache.cacheContext.moshi).toJson(recommend)
                cache.putLong(
                    currentTimeMillis,
                    StringConcat.concat(
                        StringBuilder().append(prefix).append(":").append(scenario)
                            .append(":recommend_time:").append(index),
                        "_",
                        userId
                    )
                )
                val builder = StringBuilder()
                builder.append(prefix)
                // The JSON goes under a second key built from the same prefix, scenario, index and
                // user id.
                androidx.room.util.SharedHelpers.appendPairBetween(builder, scenario, ":", ":recommend:", index)
                cache.putString(builder.append("_").append(userId).toString(), json)
                // The model is emitted only after both cache writes, and the stream then
                // completes.
                collector.onNext(recommend)
                collector.onComplete()
                return Unit
            }

            else -> {
                val recommendId = argument as String
                val scenario = receiver as String
                val tracker = target as ExposureTracker
                SensorsAnalytics.sdkReady
                val properties: JSONObject =
                    androidx.room.util.SharedHelpers.twoKeyProperties(recommendId, "recommendId", scenario, "page")
                // These puts overwrite any entries of the same name already in the object from
                // twoKeyProperties.
                properties.put("recommend_id", recommendId)
                properties.put("page", scenario)
                properties.put("index_in_page", index)
                // When the SDK is not ready, the event is skipped rather than queued, though the
                // tracker update below still runs.
                val sensors: SensorsDataAPI? = if (SensorsAnalytics.sdkReady) SensorsDataAPI.sharedInstance() else null
                if (sensors != null) {
                    sensors.track("recommend_show", properties)
                }
                // Posting to the main looper runs both tracker updates on the main thread after
                // invoke returns: the id is marked as exposed and its timer entry is removed.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    tracker.exposedRecommendIds.add(recommendId)
                    tracker.recommendTimers.remove(recommendId)
                }
                return Unit
            }
        }
    }
}
