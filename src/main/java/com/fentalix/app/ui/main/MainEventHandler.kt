/*
 * Holds the seven reactions that MainViewModel attaches to its Rx chains, choosing one by kind.
 * Most kinds cast p1 and push it into one of the view model's subjects. Kind 0 follows user
 * changes, and kind 1 and the else branch publish channel lists. Kind 2 builds the badge refresh:
 * it fetches the user-centre badge, maps it, and on success runs kind 3, which emits to
 * badgeSubject. Kind 2 returns that Completable, and every other kind returns Unit.
 */
package com.fentalix.app.ui.main

import com.fentalix.app.ui.history.HistoryDispatcher
import com.fentalix.app.MapperFunction
import com.elritix.data.ModelMapper3
import com.elritix.data.network.model.UserBadgeModel
import io.reactivex.Single
import app.model.DiscoverChannel
import app.model.DiscoverChannelList
import app.model.User
import app.model.UserBadge
import app.network.ApiService
import app.resource.ComponentResource

/**
 * Typed replacement for lambdas `{ ... }` in MainViewModel.
 * The 7 lambda bodies only used the `kind` discriminator to dispatch.
 */
internal class MainEventHandler(
    private val viewModel: MainViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as User
                p1.id.let {
                    // Only a new user id restarts the shelf query, so repeated emissions for the
                    // same user do nothing. userId is set first because observeBookShelf reads it.
                    if (it != viewModel.userId) {
                        viewModel.userId = it
                        viewModel.observeBookShelf()
                    }
                }
            }

            1 -> {
                p1 as Throwable
                // A failed channel load still publishes a list: "home" alone.
                viewModel.channelsSubject.onNext(
                    listOf(DiscoverChannel(channelId = "home", name = "Home"))
                )
            }

            2 -> {
                val badgeSingle: Single<UserBadgeModel> =
                    viewModel.activityDataSource.dataStore.network.api.getUserCenterBadge()
                val mapper = MapperFunction(ModelMapper3(21), 27)
                val mapped = badgeSingle.map(mapper)
                val onBadge = HistoryDispatcher(12, MainEventHandler(viewModel, 3))
                val withBadge = mapped.doOnSuccess(onBadge)
                val completable = io.reactivex.Completable.fromSingle(withBadge)
                // A failed badge request completes quietly, so the error never reaches
                // flatMapCompletable in MainViewModel and the throttled refresh stream keeps
                // running.
                return completable.onErrorComplete()
            }

            3 -> {
                p1 as UserBadge
                viewModel.badgeSubject.onNext(p1)
            }

            4 -> {
                p1 as Int
                viewModel.unreadSubject.onNext(p1)
            }

            5 -> {
                p1 as ComponentResource<*>
                viewModel.resourceSubject.onNext(p1)
            }

            else -> {
                p1 as DiscoverChannelList
                // "home" always comes first. For example, a server list [a, b] becomes [home, a,
                // b]. A "home" entry in p1.list is not removed, so it can appear twice.
                ArrayList<DiscoverChannel>().apply {
                    add(DiscoverChannel(channelId = "home", name = "Home"))
                    addAll(p1.list)
                }.let {
                    viewModel.channelsSubject.onNext(it)
                }
            }
        }
        return Unit
    }

}
