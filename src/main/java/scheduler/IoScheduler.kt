package scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The io scheduler as one object that callers hand on directly: its work runs on RxJava's io pool.
 */
object IoScheduler : Scheduler() {
    @JvmField
    val instance: Scheduler = this

    @JvmField
    val scheduler: Scheduler = this

    override fun createWorker(): Worker = Schedulers.io().createWorker()
}
