/*
 * A FrameLayout that shows a title, with its binding inflated lazily on first use. bindTitle reads
 * nightMode once to colour the text white or color_333333, so nightMode must be set first. It also
 * attaches a click listener to the title.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.bookdetail.ViewBindingFactory
import com.fentalix.app.R
import com.fentalix.app.ui.library.TrackedClickListener
import app.binding.TitleBinding

class ReaderPaymentChannelTitleItem(context: Context) : FrameLayout(context, null, 0) {
    private val bindingLazy: Lazy<Any?> = lazy(ViewBindingFactory(28, context, this))

    var nightMode: Boolean = false

    private val binding: TitleBinding
        get() = bindingLazy.value as TitleBinding

    fun bindTitle() {
        val title = binding.title
        title.setTextColor(ContextCompat.getColor(rootView.getContext(), if (nightMode) R.color.white else R.color.color_333333))
        // The listener is given only the code 4 and no reference to this view.
        title.setOnClickListener(TrackedClickListener(4))
    }

    companion object {
        val DEFAULT_TYPE: Int = 0
    }
}
