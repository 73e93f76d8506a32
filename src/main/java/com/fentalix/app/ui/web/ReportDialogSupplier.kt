/*
 * Produces the values WebReportDialog loads lazily: key 1 reads the "web_url" argument, key 0 the
 * dialog's ReportViewModel, and any other key the "photo_file" argument, with a missing argument
 * giving an empty string.
 */
package com.fentalix.app.ui.web

import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider

/** Supplies the report dialog's lazy values; [typeKey] selects which one. */
class ReportDialogSupplier(
    val fragment: WebReportDialog,
    val typeKey: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return fragment.run {
            when (typeKey) {

                1 -> arguments?.getString("web_url") ?: ""
                0 -> {
                    val factory = ViewModelFactory(24)
                    val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                    val modelClass = ReportViewModel::class
                    val name = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // Uses the same key as the default get(Class), so each call on one fragment's
                    // store returns the same instance.
                    provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
                }
                else -> arguments?.getString("photo_file") ?: ""
            }
        }
    }
}
