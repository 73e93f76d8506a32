/*
 * Supplies values to PersonalizedTagFragment by kind. Kind 0 reads its position argument; any
 * other kind fetches PersonalizedTagViewModel from the parent fragment's ViewModelStore.
 */
package com.fentalix.app.ui.personalized.dialog

import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider

class TagEditOwnerProvider(
    private val owner: PersonalizedTagFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Missing arguments or a missing key give position 0.
                return owner.arguments?.getInt("position", 0) ?: 0
            }
            else -> {
                val fragment = owner.requireParentFragment()
                val factory = ViewModelFactory(16)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = PersonalizedTagViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key matches the default key that ViewModelProvider.get(Class) uses, so this
                // returns the same instance as a plain get on the parent's store.
                return provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                ) as PersonalizedTagViewModel
            }
        }
    }
}
