/*
 * Epoxy model that renders a book-detail content notice as one styled TextView. bind joins a title
 * string with an origin-dependent tip and colours the title part. It then makes the text from the
 * report label to the end clickable through TipsClickSpan, which receives this model. A touch
 * listener built from TouchDispatcher and LinkTouchSelector is set on the text view.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.binding.TextPairBinding
import app.bookdetail.TipsClickSpan
import app.framework.common.ui.reader_group.TouchDispatcher
import app.ui.adapter.LinkTouchSelector
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
abstract class DetailTopTips(val isOrigin: Boolean) : ViewBindingEpoxyModelWithHolder<TextPairBinding>() {
    var listener: Function0<Any?>? = null

    /**
     * The holder must use TextPairBinding, or the base class cast throws ClassCastException.
     */
    final override fun TextPairBinding.bind() {
        apply {
            val res = textView.context.resources
            val title = res.getString(R.string.book_detail_content_tip_title)
            val tip = res.getString(
                if (isOrigin) R.string.book_detail_content_tip_origin
                else R.string.book_detail_content_tip_not_origin
            )
            // The span offsets refer to this joined string, so the title must come first: a
            // 10-character title colours indices 0 to 10.
            val tot = title + tip
            val sp = SpannableString(tot).apply {
                val color = ContextCompat.getColor(
                    textView.context, R.color.color_22162E
                )
                setSpan( ForegroundColorSpan(color), 0, title.length,  Spanned.SPAN_INCLUSIVE_INCLUSIVE )
            }
            val report = res.getString(R.string.detail_report_small)
            // The report label is searched for in the joined text, and if it is not found no
            // clickable span is added. Only its first occurrence counts, and the span runs to the
            // very end of the text, not just over the label.
            val reportIndex = tot.indexOf(report )
            if (reportIndex != -1 ) {
                val spanEnd = tot.length
                sp.setSpan(
                    TipsClickSpan(
                        this@DetailTopTips,
                        Color.parseColor("#A3A1A6"),
                        Color.parseColor("#FFA9BEE2")
                    ),
                    reportIndex,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            textView.apply {
                text = sp
                // The touch listener is set on every bind, replacing the one from an earlier bind
                // of the same view.
                setOnTouchListener(
                    TouchDispatcher(
                        LinkTouchSelector(
                            textView
                        ), 1
                    )
                )
            }
        }
    }
}
