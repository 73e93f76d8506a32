// The app's genre-list source that callers reach under this name (not Facebook code): the genre
// groups of [section], first as cached, then from the server unless the cache is fresh.
package com.facebook.internal

import com.elritix.data.CoreDataRepository
import com.elritix.data.DispatchLambda
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import com.elritix.data.util.CacheTimeUtil
import com.fentalix.app.ui.message.MessageDispatchFunction
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.util.concurrent.TimeUnit

class GenreListSource(private val repository: CoreDataRepository, private val section: Int) : FlowableOnSubscribe<NewGenreListModel> {
    override fun subscribe(emitter: FlowableEmitter<NewGenreListModel>) {
        val cache = repository.coreStore.cache
        val prefix = cache.keyPrefix()
        // The keys MessageDispatchFunction branch 2 writes: "p:newGenre:1" and "p:p:newGenre:1:time".
        val key = "$prefix:newGenre:$section"
        val json = cache.getString(key, "")
        val cached = if (json.isBlank()) null else NewGenreListModelJsonAdapter(cache.cacheContext.moshi).fromJson(json)
        if (cached != null) emitter.onNext(cached)
        val time = cache.getLong("$prefix:$key:time")
        if (cached != null && CacheTimeUtil.isValid(time) && time + TimeUnit.MINUTES.toMillis(10) >= System.currentTimeMillis()) {
            emitter.onComplete()
            return
        }
        // The answer is stored and emitted by branch 2; a failure ends the stream quietly when
        // something was cached.
        emitter.setDisposable(repository.coreStore.remote.api.getGenreList(section).subscribe(
            { MessageDispatchFunction(repository, section, emitter, 2).invoke(it) },
            { DispatchLambda(1, cached, emitter).invoke(it) }
        ))
    }
}
