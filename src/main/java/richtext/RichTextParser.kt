package richtext

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import links.TermsLinkListener

/**
 * Turns a text with HTML markup (<b>, <font color>, <a href>) into styled text whose links call
 * the click listener with their URL instead of opening a browser.
 */
class RichTextParser(private val source: String) {
    var onClick: TermsLinkListener? = null
    var linkClickListener: TermsLinkListener?
        get() = onClick
        set(value) { onClick = value }
    var clickListener: TermsLinkListener?
        get() = onClick
        set(value) { onClick = value }

    private var parsed: Spanned? = null

    fun parse() {
        parsed = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun prepare() = parse()

    /** The styled text; parse() runs first if it has not. */
    fun build(context: Context): CharSequence {
        val spanned = parsed ?: HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY).also { parsed = it }
        val text = SpannableStringBuilder(spanned)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick?.openTermsOfService(span.url)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    fun res(context: Context): CharSequence = build(context)

    fun toSpanned(context: Context): CharSequence = build(context)
}
