package com.fentalix.app.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.ParameterizedType

/**
 * Epoxy holder that keeps the ViewBinding of its item view. The binding class is the type
 * argument that [modelClass] (or its nearest generic superclass) gives ViewBindingEpoxyModelWithHolder;
 * its static bind(View) makes the binding.
 */
class ViewBindingHolder(private val modelClass: Class<*>) : EpoxyHolder() {
    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        viewBinding = bindingClass().getMethod("bind", View::class.java).invoke(null, itemView) as ViewBinding
    }

    private fun bindingClass(): Class<*> {
        var type: Class<*>? = modelClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                val argument = superType.actualTypeArguments.firstOrNull()
                if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) return argument
            }
            type = type.superclass
        }
        error("No ViewBinding type argument on ${modelClass.name}")
    }
}
