/*
 * Holder-style Epoxy model base. createNewHolder builds a ViewBindingHolder from this model's
 * class, and bind casts its viewBinding to T before calling the subclass's T.bind().
 */
package com.fentalix.app.ui.home.model_helpers

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class ViewBindingEpoxyModelWithHolder<T : ViewBinding> :
    EpoxyModelWithHolder<ViewBindingHolder>() {
    override fun createNewHolder(parent: ViewParent): ViewBindingHolder {
        return ViewBindingHolder(javaClass)
    }

    override fun bind(holder: ViewBindingHolder) {
        (holder.viewBinding as T).bind()
    }

    abstract fun T.bind()
}
