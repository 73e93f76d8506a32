package com.fentalix.app.ui.settings.account

import group.deny.snsauth.AuthManager
import group.deny.snsauth.FragmentBuilder
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.ViewModelFactory

/**
 * Lazy initializer for the account screen: [type] 0 creates the view model,
 * any other value creates the SNS auth manager.
 */
class AccountViewModelFactory(
    val fragment: AccountSettingsFragment,
    val type: Int
) : () -> Any? {

    @Override
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val modelClass = AccountSettingViewModel::class
                // qualifiedName is null for local and anonymous classes, which leads to the
                // exception below.
                val canonicalName: String? = modelClass.qualifiedName
                if (canonicalName != null) {
                    // The key has the form of the default ViewModelProvider key for this class. A
                    // default lookup of this type in the same store therefore gets the same
                    // instance.
                    return ViewModelProvider(
                        fragment.viewModelStore,
                        ViewModelFactory(21),
                        fragment.defaultViewModelCreationExtras
                    ).get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                        modelClass.java
                    )
                }
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            }
            else -> {
                // Auth manager fragments go on the child manager, so they follow this fragment's
                // lifecycle.
                val childFragmentManager = fragment.childFragmentManager
                val builder = FragmentBuilder(childFragmentManager)
                builder.googleClientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
                builder.lineChannelId = "YOUR_LINE_CHANNEL_ID"
                return AuthManager(childFragmentManager, builder)
            }
        }
    }
}
