/*
 * Binds one PremiumDetail row for a multi-type list, choosing by the constructor's section value:
 * 0 gives the item_premium_book layout with view type 2, and any other value gives
 * item_premium_vouchers with view type 1. Both branches compute isValid as remain above zero with
 * status 1, and use it to choose text colors, the unit icon and the status badge background. The
 * status text separately tells apart invalid, valid and used. Only the section-0 branch also fills
 * the description and button, registers the button as a child click and sets the row background.
 */
package premium

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fentalix.app.R
import app.model.PremiumDetail
import util.formatDateForPremium

/**
 * convert, viewType and layout all treat any value other than 0 as the vouchers section.
 */
class PremiumItemProvider(private val bookOrVouchersSection: Int) :
    BaseItemProvider<PremiumDetail, BaseViewHolder>() {

    /**
     * position is ignored; every value shown comes from data and the section.
     */
    override fun convert(helper: BaseViewHolder, data: PremiumDetail, position: Int) {
        when (bookOrVouchersSection) {
            0 -> data.run {
                // Example: remain 3 with status 1 is valid; remain 0 with status 1 is not, and
                // status 2 is never valid, whatever remain holds.
                val isValid = remain.toLong() > 0 && status == 1  // status 为 1 表示未失效, remain 为剩余
                // endTime and createTime are multiplied by 1000 before formatting, so they are
                // read as seconds; the coin line is prefixed with a plus, e.g. coin 50 shows
                // "+50".
                helper.setText(R.id.item_premium_title, type)
                    .setText(R.id.item_premium_period, mContext.getString(R.string.premium_list_deadline_hint).format(
                        mContext.formatDateForPremium(
                            endTime * 1000L
                        )
                    ))
                    .setText(R.id.item_premium_create_time, mContext.getString(R.string.premium_list_giving_time_hint).format(mContext.formatDateForPremium(createTime * 1000L)))
                    .setText(R.id.item_premium_num, "+%s".format(coin))
                    .setTextColor(R.id.item_premium_title, if (isValid) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC"))
                    .setTextColor(R.id.item_premium_num, if (isValid) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC"))
                    .setTextColor(R.id.item_premium_create_time, if (isValid) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC"))
                    .setTextColor(R.id.item_premium_period, if (isValid) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC"))
                    .setTextColor(
                        R.id.tv_dedicated_premium_desc,
                        ContextCompat.getColor(
                            mContext,
                            R.color.white
                        )
                    )
                    .setImageResource(R.id.item_premium_unit, if (isValid) R.drawable.ic_mine_gems else R.drawable.ic_mine_gems_invalid)
                    .setText(R.id.tv_dedicated_premium_desc, desc)
                    .setText(R.id.btn_dedicated_premium, buttonText)
                    .setVisible(R.id.btn_dedicated_premium, isValid)
                    .addOnClickListener(R.id.btn_dedicated_premium)
                    .setBackgroundRes(R.id.status, if (isValid) R.drawable.ic_premium_valid else R.drawable.ic_premium_invalid)
                    .setText(
                        R.id.status,
                        if (status != 1) {
                            // Any status other than 1 reports invalid, whatever remain holds.
                            R.string.premium_status_invalid
                        } else {
                            if (remain.toLong() > 0) {
                                R.string.premium_status_valid
                            } else {
                                // Reached only with status 1 and remain at or below zero, the one
                                // case where isValid is false but the badge reads used rather than
                                // invalid.
                                R.string.premium_status_used
                            }
                        }
                    )
                    .itemView.setBackgroundResource(if (isValid) R.drawable.bg_premium_valid else R.drawable.bg_premium_invalid)
            }
            else -> data.run {
                // Same validity rule as section 0, so equal remain and status values give the same
                // valid or invalid look in both layouts.
                val isValid = remain.toLong() > 0 && status == 1
                // Unlike section 0, this branch sets no description, button or row background and
                // registers no child click.
                helper.setText(R.id.item_premium_title, type)
                    .setText(R.id.item_premium_period, mContext.getString(R.string.premium_list_deadline_hint).format(mContext.formatDateForPremium(endTime * 1000L)))
                    .setText(R.id.item_premium_create_time, mContext.getString(R.string.premium_list_giving_time_hint).format(mContext.formatDateForPremium(createTime * 1000L)))
                    .setText(R.id.item_premium_num, "+%s".format(coin))
                    .setTextColor(R.id.item_premium_title, if (isValid) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC"))
                    .setTextColor(R.id.item_premium_num, if (isValid) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC"))
                    .setTextColor(R.id.item_premium_create_time, if (isValid) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC"))
                    .setTextColor(R.id.item_premium_period, if (isValid) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC"))
                    .setImageResource(R.id.item_premium_unit, if (isValid) R.drawable.ic_mine_vouchers else R.drawable.ic_mine_vouchers_invalid)
                    .setBackgroundRes(R.id.status, if (isValid) R.drawable.ic_premium_valid else R.drawable.ic_premium_invalid)
                    .setText(
                        R.id.status, if (status != 1) {
                            R.string.premium_status_invalid
                        } else {
                            if (remain.toLong() > 0) {
                                R.string.premium_status_valid
                            } else {
                                R.string.premium_status_used
                            }
                        }
                    )
            }
        }
    }

    /**
     * Section 0 gets type 2 and every other section gets type 1; the host adapter must file rows
     * under these same numbers for this provider to be chosen.
     */
    override fun viewType() =
        when (bookOrVouchersSection) {
            0 -> 2
            else -> 1
        }

    /**
     * Uses the same section test as viewType, so type 2 always pairs with item_premium_book and
     * type 1 with item_premium_vouchers.
     */
    override fun layout() =
        when (bookOrVouchersSection) {
            0 -> R.layout.item_premium_book
            else -> R.layout.item_premium_vouchers
        }
}
