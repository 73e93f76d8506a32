/*
 * Base for layout-resource Epoxy models whose subclasses receive a typed view binding. bind reuses
 * a binding cached in the view's tag, or creates one by reflectively calling the binding class's
 * static bind(View). It then caches that binding and passes it to the abstract bind(T).
 */
package com.fentalix.app.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel
import com.fentalix.app.R
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class ViewBindingKotlinModel<T : ViewBinding>(private val layoutRes: Int) :
    EpoxyModel<View>() {

    /**
     * Lazy, so the reflective lookup runs at most once per model instance, and only when a view
     * lacks a cached binding.
     */
    private val bindingMethod: Method by lazy { findBindingMethod(this) }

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

    companion object {
        /**
         * The static bind(View) of the binding class that the model's class (or its nearest
         * generic superclass) gives as type argument.
         */
        @JvmStatic
        fun findBindingMethod(model: ViewBindingKotlinModel<*>): Method {
            var type: Class<*>? = model.javaClass
            // The walk handles indirect subclasses. For class B : A() with A :
            // ViewBindingKotlinModel<XBinding>, B's superclass carries no type argument, but A's
            // does.
            while (type != null) {
                val superType = type.genericSuperclass
                if (superType is ParameterizedType) {
                    val argument = superType.actualTypeArguments.firstOrNull()
                    if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                        return argument.getDeclaredMethod("bind", View::class.java)
                    }
                }
                type = type.superclass
            }
            // Reached when no level supplies a concrete ViewBinding class, for example a type
            // variable. This throws IllegalStateException.
            error("No ViewBinding type argument on ${model.javaClass.name}")
        }
    }
}
