package com.fentalix.app.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.data.ModuleAdapter
import com.fentalix.app.BaseActivity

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
