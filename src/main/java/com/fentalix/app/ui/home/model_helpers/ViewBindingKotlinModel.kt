package com.fentalix.app.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel
import com.fentalix.app.R
import java.lang.reflect.Method

abstract class ViewBindingKotlinModel<T : ViewBinding>(private val layoutRes: Int) :
    EpoxyModel<View>() {

    /**
     * Resolved once per model instance, on its first bind.
     */
    private val bindingMethod: Method by lazy { getBindMethodFrom(javaClass) }

    override fun getDefaultLayout(): Int = layoutRes

    override fun bind(view: View) {
        // Reuse the binding cached on the view, otherwise create and cache it.
        var binding = view.getTag(R.id.epoxy_viewbinding) as? T

        if (binding == null) {
            @Suppress("UNCHECKED_CAST")
            binding = bindingMethod.invoke(null, view) as T
            view.setTag(R.id.epoxy_viewbinding, binding)
        }

        bind(binding)
    }

    abstract fun bind(binding: T)
}
