package scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's schedulers in one place: the main thread for UI work, io for disk and network work,
 * computation for timers such as debounce. Callers reach it under the names below as well.
 */
object SchedulerProvider {
    @JvmField
    val io: Scheduler = Schedulers.io()

    @JvmField
    val IO: Scheduler = io

    @JvmField
    val background: Scheduler = io

    @JvmField
    val worker: Scheduler = io

    @JvmField
    val computation: Scheduler = Schedulers.computation()

    /** The scheduler that time operators such as debounce use when none is given. */
    @JvmField
    val DEFAULT: Scheduler = computation

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun main(): Scheduler = mainThread()

    @JvmStatic
    fun ui(): Scheduler = mainThread()

    @JvmStatic
    fun getMainThreadScheduler(): Scheduler = mainThread()

    @JvmStatic
    fun scheduler(): Scheduler = mainThread()

    @JvmStatic
    fun get(): Scheduler = mainThread()
}

typealias AppSchedulers = SchedulerProvider

typealias UiSchedulers = SchedulerProvider

typealias MainSchedulers = SchedulerProvider

typealias SchedulerHolder = SchedulerProvider

typealias UiScheduler = SchedulerProvider

typealias MainThreadScheduler = SchedulerProvider

typealias MainThreadSchedulers = SchedulerProvider

typealias BackgroundSchedulers = SchedulerProvider

typealias RxSchedulers = SchedulerProvider
