// Stand-in for the BasePopup library's first-activity signal (no registry serves BasePopup): a live value, and the observers that
// waited for the first activity before it came.
package razerdp.basepopup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class p_2 : MutableLiveData<Any?>() {
    @JvmField
    var l: ArrayList<Observer<Any?>>? = ArrayList()

    fun k(value: Any?) = setValue(value)

    fun j(observer: Observer<Any?>) = removeObserver(observer)
}
