package com.fentalix.app.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.ModuleAdapter
import app.framework.common.ui.reader_group.payment.PaymentViewModelFactory
import billing.PaymentClientFactory
import com.fentalix.app.BaseActivity
import store.channel.StoreChannels

/**
 * The recharge screen: PaymentFragment fills the window's content and reads the intent's extras
 * (source, source_page, auto_back, refresh) as its arguments.
 */
class PayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PaymentFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    /**
     * PaymentFragment takes its view model from this activity: one billing manager per store
     * channel, each reporting to the fragment and following its lifecycle, and the intent's source.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as PaymentFragment
                val clients = PaymentClientFactory.create(this@PayActivity, fragment, StoreChannels.channelNames.toList())
                clients.values.forEach { fragment.lifecycle.addObserver(it) }
                return PaymentViewModelFactory(clients, intent.getStringExtra("source"), clients.keys.toList(), 1).create(modelClass)
            }
        }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            source: String? = null,
            sourcePage: String = "",
            autoBack: Boolean = false,
            refresh: Boolean = true
        ): Intent = ModuleAdapter.createPayIntent(context, source, sourcePage, autoBack, refresh)

        @JvmStatic
        fun newInstance(context: Context, autoBack: Boolean, source: String?, sourcePage: String): Intent =
            createIntent(context, source, sourcePage, autoBack)

        /** Opens the recharge screen from a book's detail page, with the book as the source. */
        @JvmStatic
        fun jumpFromDetails(fragment: Fragment, bookId: String) {
            fragment.startActivity(createIntent(fragment.requireContext(), bookId, "details"))
        }
    }
}
