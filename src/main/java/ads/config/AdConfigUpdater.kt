/*
 * Applies the results of ad-config requests to local storage, with one callable per result kind
 * chosen by type: 0 fires a reward callback, 1 replaces the stored ad configs, 2 handles a failed
 * fetch, and any other value applies an H5 resource config. Writes go to MMKV under keys suffixed
 * with context.h() and to the database through bookDao and chapterDao. The branches that rewrite
 * bookDao rows call KeyedStreams.emitKey("ads") afterwards, so AdConfigRepository.observeConfig
 * subscribers read them again. The value must be of the class its branch casts to, or the cast
 * throws.
 */
package ads.config

import androidx.work.impl.model.MiscCallbacks
import app.ads2.AdsConfigEntity
import app.ads2.H5ConfigEntity
import app.ads.EncodedResult
import app.ads.H5ResourceConfig
import app.network.rx.KeyedStreams
import app.storage.DatabaseProvider
import com.tencent.mmkv.MMKV
import group.deny.ad.core.database.AppDatabase
import com.elritix.data.network.model.AdRewardModel

/**
 * type is fixed at construction and picks the branch for every invoke, so any type outside 0 to 2
 * falls into the H5 branch.
 */
public class AdConfigUpdater(
    public val repository: AdConfigRepository, public val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                val result = value as AdRewardModel
                // Only a positive count triggers context.e, which is invoked as a no-argument
                // function and skipped when null.
                if (result.count > 0) {
                    (repository.context.e as (() -> Any?)?)?.invoke()
                }
            }
            1 -> {
                val result = value as EncodedResult
                val now = System.currentTimeMillis()
                // Stamped before the database work; AdConfigRepository.getUpdateTime reads this
                // same key.
                MMKV.defaultMMKV().encode(
                    "ads_config_update_time:${repository.context.h()}", now
                )
                val database = (repository.context.d as DatabaseProvider).provideDatabase<AppDatabase>()
                val userId = repository.context.h()
                // Read before deleteAll so that previous lastShowTime values survive the
                // replacement below.
                val oldData =
                    database.bookDao().getAll(userId)
                // Configs from every map entry are flattened into one list, and ids become a
                // comma-joined string, e.g. [3, 7] gives "3,7".
                result.configs.values.flatten().map {
                    AdsConfigEntity(
                        id = it.id,
                        userId = userId,
                        platform = it.platform,
                        page = it.page,
                        pageTitle = it.pageTitle,
                        desc = it.desc,
                        reward = it.reward,
                        showNum = it.showNum,
                        interval = it.interval,
                        lastShowTime = 0,
                        totalNum = it.totalNum,
                        versionId = it.versionId,
                        pageId = it.pageId,
                        advertisType = it.advertisType,
                        nextAdIntervalTime = it.nextAdIntervalTime,
                        loopUnit = it.loopUnit,
                        loopNum = it.loopNum,
                        timeReward = it.timeReward,
                        ids = it.ids.joinToString(","),
                        ruleId = it.ruleId,
                        adLoadRule = it.loadRule,
                        mixAdIds = if (it.mixAdIdList.isEmpty()) "" else it.mixAdIdList.joinToString(
                            ","
                        ) { each -> each.toString() }
                    )
                }.onEach { each ->
                    oldData.firstOrNull { it.page == each.page }?.let { each.lastShowTime = it.lastShowTime }
                }.also { list ->
                    database.bookDao().deleteAll(userId)
                    // Existing rows are deleted and the new list inserted, so pages missing from
                    // the result are dropped; lastShowTime comes from the first old row with a
                    // matching page, or stays 0.
                    database.bookDao().insertAll(list)
                }
                KeyedStreams.emitKey("ads")
            }
            2 -> {
                val result = value as Throwable
                val database = (repository.context.d as DatabaseProvider).provideDatabase<AppDatabase>()
                val userId = repository.context.h()
                val data = database.bookDao()
                    .getAll(userId)
                // Only the first stored row's versionId is checked; a value of 0 or less clears
                // every row for this key and notifies observers, otherwise the stored configs are
                // kept despite the error.
                if (data.isNotEmpty() && data[0].versionId <= 0) {
                    database.bookDao().deleteAll(userId)
                    KeyedStreams.emitKey("ads")
                }
            }
            else -> {
                val result = value as H5ResourceConfig
                val md5 = repository.getH5ConfigMd5()
                // Nothing is written when the md5 matches the stored one, so an unchanged H5
                // config leaves its rows and counters untouched.
                if (md5 != result.md5) {
                    MMKV.defaultMMKV().encode(
                        "h5_config_md5:${repository.context.h()}", result.md5
                    )
                    (repository.context.c as MiscCallbacks).k(
                        result.intervalTime, "h5_config_interval_time:${repository.context.h()}"
                    )
                    (repository.context.c as MiscCallbacks).k(
                        result.cycleTime, "h5_config_cycle_time:${repository.context.h()}"
                    )
                    MMKV.defaultMMKV().encode(
                        "h5_config_block_image:${repository.context.h()}",
                        result.blockNetworkImage
                    )
                    val database = (repository.context.d as DatabaseProvider).provideDatabase<AppDatabase>()
                    val userId = repository.context.h()
                    val oldData = database.chapterDao().getAll(userId)
                    // New rows start with lastShowTime 0; the next map keeps showNum and
                    // lastShowTime from an old row with the same id, e.g. an old showNum of 4
                    // survives while link and rules take the new values.
                    val newData = result.list.map {
                        H5ConfigEntity(
                            id = it.id,
                            userId = userId,
                            link = it.link,
                            showNum = it.showNum,
                            displayNum =  it.displayNum,
                            showTime = it.showTime,
                            showTimeMax = it.showTimeMax,
                            clickPro = it.clickPro,
                            resumePro = it.resumePro,
                            rules = it.rules,
                            lastShowTime = 0,
                        )
                    }.map {
                        // keep the stored show count and last show time of entries that already exist
                        oldData.firstOrNull { old ->
                            old.id == it.id
                        }?.let { old ->
                            H5ConfigEntity(it.id, it.userId, it.link, old.showNum, it.displayNum, it.showTime, it.showTimeMax, it.clickPro, it.resumePro, it.rules, old.lastShowTime)
                        } ?: it
                    }
                    // Replaces all rows for this key, so entries whose id is absent from
                    // result.list are dropped.
                    database.chapterDao().deleteAll(userId)
                    database.chapterDao().insertAll(newData)

                    (repository.context.c as MiscCallbacks).k(0, "h5_config_index")
                }
            }
        }
        return Unit
    }
}
