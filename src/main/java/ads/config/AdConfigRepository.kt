/*
 * Reads and updates the stored ad configuration keyed by context.h(). Page-view times go to the
 * database, while the update time and H5 md5 are read from MMKV. observeConfig returns a stream
 * under key "ads" that each emitKey("ads") wakes again after a write.
 */
package ads.config

import group.deny.ad.core.AdLoader
import app.addata.AdConfigFetcher
import app.dispatch5.WrappedCallback
import reader.SwitchProvider
import app.mapping2.ModelMapper
import app.network.rx.KeyedStreams
import app.storage.DatabaseProvider
import com.tencent.mmkv.MMKV
import group.deny.ad.core.database.AppDatabase
import io.reactivex.Flowable

public class AdConfigRepository(public val context: AdLoader) {
    public fun recordPageView(page: String) {
        (context.d as DatabaseProvider).provideDatabase<AppDatabase>().bookDao().updateLastShowTime(System.currentTimeMillis(), page, context.h())
        KeyedStreams.emitKey("ads")
    }

    public fun getUpdateTime(): Long {
        // decodeLong gives 0 until AdConfigUpdater type 1 stores a time under this key.
        return MMKV.defaultMMKV().decodeLong("ads_config_update_time:${context.h()}")
    }

    public fun observeConfig(): Flowable<Any?> {
        return KeyedStreams.observeKey(
                "ads",
                AdConfigFetcher(0, context.d as DatabaseProvider, SwitchProvider(this, 20))
            ).map(WrappedCallback(ModelMapper(13), 16))
    }

    public fun getH5ConfigMd5(): String {
        return MMKV.defaultMMKV().decodeString("h5_config_md5:${context.h()}", "") ?: ""
    }
}
