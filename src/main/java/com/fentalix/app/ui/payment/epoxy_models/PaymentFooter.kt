/*
 * Footer showing purchase tips. bindContent fills four text views from string resources and builds
 * the help line from a rich-text resource. Epoxy calls it after props are set, and since the view
 * has no props every bind writes the same content.
 */
package com.fentalix.app.ui.payment.epoxy_models

import app.ui.adapter.LinkTouchSelector
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.ui.reader_group.TouchDispatcher
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import app.binding.SkuTipHelpBinding
import richtext.RichTextParser
import support.HelpLinkClickListener

@ModelView
class PaymentFooter(context: Context) : FrameLayout(context, null, 0) {

    private val binding: SkuTipHelpBinding by lazy {
        SkuTipHelpBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @AfterPropsSet
    fun bindContent() {
        binding.tipHelpTips.text = resources.getString(R.string.purchase_tips_title)
        binding.tipHelpOne.text = resources.getString(R.string.purchase_tips_content)
        binding.tipHelpTwo.text = resources.getString(R.string.purchase_tips_content_two)
        binding.tipHelpThree.text = resources.getString(R.string.purchase_tips_content_three)

        // The parsed text gets a HelpLinkClickListener for this footer view before build turns it
        // into tipHelp's text, replacing it on each bind.
        val parser = RichTextParser(resources.getString(R.string.purchase_tips_help))
        parser.parse()
        parser.clickListener = HelpLinkClickListener(this)
        binding.tipHelp.text = parser.build(context)

        // Each bind sets a new TouchDispatcher, replacing the touch listener from the previous
        // bind.
        val tipHelp = binding.tipHelp
        // Touches on tipHelp are routed through LinkTouchSelector.
        tipHelp.setOnTouchListener(TouchDispatcher(LinkTouchSelector(tipHelp), 1))
    }


}
