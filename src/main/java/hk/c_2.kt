// The main-thread scheduler that callers reach under this name; it hands on to RxAndroid.
package hk

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object c_2 {
    @JvmStatic
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
