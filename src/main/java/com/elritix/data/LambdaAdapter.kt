/*
 * Adapts one target object to four RxJava interfaces. When it is used as ObservableOnSubscribe,
 * the target must be a SocialRepository. In that case subscribe emits the ranking tab list cached
 * in preferences for the current section and completes if that cache is fresh and non-empty.
 * Otherwise it requests the list from the network, with the success and error handlers wrapped as
 * new LambdaAdapter instances of kinds 3 and 4. When it is used as Consumer, Function or
 * Predicate, the target is cast to a one-argument Kotlin function and called with the item.
 */
package com.elritix.data

import com.elritix.data.FunctionDispatcher
import com.fentalix.app.ui.message.MessageDispatchFunction
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter
import com.elritix.data.util.CacheTimeUtil
import com.fentalix.app.FunctionAdapter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * The casts of target to Kotlin function types below are checked at runtime only as far as the
 * function's arity, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
class LambdaAdapter(
  val target: Any,
  val kind: Int,
) : Function<Any, Any>, ObservableOnSubscribe<Any>, Consumer<Any>, Predicate<Any> {

  override fun subscribe(f: ObservableEmitter<Any>) {
    val repository = target as SocialRepository
    val section = repository.coreStore.preferences.getSection()
    val preferences = repository.coreStore.preferences
    val prefix = preferences.keyPrefix()
    // Cache key for the section: for example, prefix "p" and section 3 give "p:rank_tab2:3".
    val key = prefix + ":rank_tab2:" + section
    val cached = preferences.getString(key, "")
    val pair = if (cached.isBlank()) {
      Pair(0L, RankingTabListModel())
    } else {
      // The time key puts the prefix again in front of the full key, so the same example reads
      // "p:p:rank_tab2:3:time". It is read only when a cached string exists, so a blank cache
      // keeps time 0.
      val time = preferences.getLong(prefix + ":" + key + ":time")
      val model = RankingTabListModelJsonAdapter(preferences.cacheContext.moshi).fromJson(cached)
      // A string that parses to null falls back to an empty model, so a cached entry can still
      // yield no items.
      Pair(time, model ?: RankingTabListModel())
    }
    val (lastFetchTime, list) = pair
    // 先发送本地缓存
    if (list.list.isNotEmpty()) {
      f.onNext(list)
    }

    // 缓存仍有效且不为空时不再请求网络
    val fixTime = TimeUnit.MINUTES.toMillis(10)
    // Fresh means CacheTimeUtil accepts the time and the fetch was at most ten minutes ago: a
    // fetch at 1,000,000 ms stays fresh until 1,600,000 ms. An empty list always goes on to the
    // network, even when fresh.
    if (CacheTimeUtil.isValid(lastFetchTime) && lastFetchTime + fixTime >= System.currentTimeMillis() && list.list.isNotEmpty()) {
      f.onComplete()
      return
    }

    val request: Single<RankingTabListModel> = repository.coreStore.network.api.getRankingTabsV2(section)
    val protector = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
    val guarded = request.onErrorResumeNext(FunctionAdapter(protector, 25))
    val onSuccess = LambdaAdapter(MessageDispatchFunction(repository, section, f, 1), 3)
    val saved = guarded.doOnSuccess(onSuccess)
    val onError = LambdaAdapter(FunctionDispatcher(29, list, f), 4)
    val handled = saved.doOnError(onError)
    val completable = io.reactivex.Completable.fromSingle(handled)
    // The emitter f is passed only into the two handler objects, and this method does not complete
    // it on the network path. onErrorComplete drops any error still reaching the Completable, and
    // the returned Disposable is not kept.
    completable.onErrorComplete().subscribe()
  }

  /**
   * Every kind, listed or not, takes the same cast and call, so the target must be a one-argument
   * function or the cast throws.
   */
  override fun accept(p0: Any) {
    when (kind) {
      3 -> (target as (Any) -> Any?).invoke(p0)
      4 -> (target as (Any) -> Any?).invoke(p0)
      6 -> (target as (Any) -> Any?).invoke(p0)
      7 -> (target as (Any) -> Any?).invoke(p0)
      14 -> (target as (Any) -> Any?).invoke(p0)
      15 -> (target as (Any) -> Any?).invoke(p0)
      18 -> (target as (Any) -> Any?).invoke(p0)
      24 -> (target as (Any) -> Any?).invoke(p0)
      25 -> (target as (Any) -> Any?).invoke(p0)
      27 -> (target as (Any) -> Any?).invoke(p0)
      28 -> (target as (Any) -> Any?).invoke(p0)
      else -> (target as (Any) -> Any?).invoke(p0)
    }
  }

  override fun apply(p0: Any): Any {
    return when (kind) {
      0 -> (target as (Any) -> Any).invoke(p0)
      2 -> (target as (Any) -> Any).invoke(p0)
      5 -> (target as (Any) -> Any).invoke(p0)
      8 -> (target as (Any) -> Any).invoke(p0)
      9 -> (target as (Any) -> Any).invoke(p0)
      11 -> (target as (Any) -> Any).invoke(p0)
      12 -> (target as (Any) -> Any).invoke(p0)
      13 -> (target as (Any) -> Any).invoke(p0)
      16 -> (target as (Any) -> Any).invoke(p0)
      17 -> (target as (Any) -> Any).invoke(p0)
      19 -> (target as (Any) -> Any).invoke(p0)
      20 -> (target as (Any) -> Any).invoke(p0)
      21 -> (target as (Any) -> Any).invoke(p0)
      22 -> (target as (Any) -> Any).invoke(p0)
      23 -> (target as (Any) -> Any).invoke(p0)
      else -> (target as (Any) -> Any).invoke(p0)
    }
  }

  /**
   * The target must return a Boolean, because its result is cast to one.
   */
  override fun test(p0: Any): Boolean {
    return (target as (Any) -> Boolean).invoke(p0)
  }
}
