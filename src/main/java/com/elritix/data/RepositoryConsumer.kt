package com.elritix.data

/**
 * What the mission screen stores after a reward request succeeds (MissionActionHandler): kinds 0
 * and 1 (a task's or a reusable task's reward received) fetch the new balance and keep it on the
 * signed-in user's row; kind 2 (today's check-in done) marks that user as checked in.
 */
class RepositoryConsumer(private val repository: CoreDataRepository, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val store = repository.coreStore
        when (kind) {
            0, 1 -> (app.balance.rx.BalanceActionHandler(store, 0).invoke(p0) as io.reactivex.Single<*>).subscribe()
            else -> store.database.database.userDao().user?.let {
                it.checkedIn = true
                store.database.saveAuth(it)
            }
        }
        return Unit
    }
}
