/*
 * Reacts to changes of an observed property, and the constructor chooses both the starting value
 * and the reaction. Each constructor fixes kind and owner and passes an initial value to
 * ObservableDelegate. g then casts the old and new values to the type that kind expects: Boolean
 * for kinds 0 and 2, Int for kind 1, and any type for kind 3, which stores a function as its
 * owner.
 */
package app.framework.common.ui.reader_group

import androidx.core.view.ObservableDelegate
import com.fentalix.app.ui.message.MessageViewModel
import group.deny.ad.admob.AdmobManager
import kotlin.reflect.KProperty

class PropertyChangeObserver : ObservableDelegate {

    val kind: Int
    val owner: Any

    constructor(owner: WelvaNoFragment) : super(false, 11) {
        kind = 0
        this.owner = owner
    }

    constructor(owner: MessageViewModel) : super(0, 11) {
        kind = 1
        this.owner = owner
    }

    constructor(owner: AdmobManager) : super(false, 11) {
        kind = 2
        this.owner = owner
    }

    constructor(initialValue: Any?, owner: () -> Any?) : super(initialValue, 11) {
        kind = 3
        this.owner = owner
    }

    override fun g(oldValue: Any?, newValue: Any?, property: KProperty<*>) {
        when (kind) {
            0 -> {
                // Only a false-to-true change hands the page view its layout and refreshes it.
                // True-to-false and true-to-true do nothing.
                if (!(oldValue as Boolean) && newValue as Boolean) {
                    val fragment = owner as WelvaNoFragment
                    fragment.binding.readerPageView.mLayout = fragment.readerLayout()
                    fragment.binding.readerPageView.refresh()
                }
            }
            1 -> {
                val ownerOld = oldValue as Int
                val ownerNew = newValue as Int
                // The message view model is notified only when the count crosses zero: 0 to 3 or 3
                // to 0 emits the new value, while 3 to 5 or -1 to 0 emits nothing.
                if (ownerOld > 0 && ownerNew == 0 || ownerOld == 0 && ownerNew > 0) {
                    (owner as MessageViewModel).refreshSubject.onNext(ownerNew)
                }
            }
            2 -> {
                // The configured ads load only when the flag switches to true.
                if ((oldValue as Boolean) != (newValue as Boolean)) {
                    if (newValue) {
                        val admobManager = owner as AdmobManager
                        admobManager.loadAll(admobManager.configs)
                    }
                }
            }
            else -> {
                // Values are compared with equals, so any real change calls the stored function,
                // while equal values, such as null to null, do nothing.
                if (oldValue != newValue) {
                    (owner as () -> Any?).invoke()
                }
            }
        }
    }
}
