/*
 * Binds the header that shows the top three fans from topList. Each of the first three entries
 * fills its own avatar and name slot, and entries after index 2 are ignored. It then sets the
 * visibility of the second and third reward views from the list size, leaving fansReward1 as the
 * layout defines it. topList is lateinit and must be set before Epoxy binds.
 */
package com.fentalix.app.ui.bookdetail.topfans

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.TopFansBinding
import app.model.BookReward

@EpoxyModelClass
abstract class TopFansTopItemModel : ViewBindingEpoxyModelWithHolder<TopFansBinding>() {
    @EpoxyAttribute
    lateinit var topList: ArrayList<BookReward>

    override fun TopFansBinding.bind() {
        // The index picks the slot: entry 0 goes to fansHead1/fansName1, entry 1 to slot 2, entry
        // 2 to slot 3.
        topList.forEachIndexed { index, bookReward ->
            when (index) {
                0 -> {
                    Glide.with(fansHead1).load(bookReward.avatarUrl)
                        .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user))
                        .into(fansHead1)
                    fansName1.text = bookReward.name
                }
                1 -> {
                    Glide.with(fansHead2).load(bookReward.avatarUrl)
                        .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user))
                        .into(fansHead2)
                    fansName2.text = bookReward.name
                }
                2 -> {
                    Glide.with(fansHead3).load(bookReward.avatarUrl)
                        .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user))
                        .into(fansHead3)
                    fansName3.text = bookReward.name
                }
            }
        }
        // Goes by size, not by how many slots were filled: size 2 shows only fansReward2, size 3
        // shows both, and sizes 0, 1 or 4 and above hide both, so a list of four fills three slots
        // but shows neither reward view.
        when (topList.size) {
            2 -> {
                fansReward2.visibility = View.VISIBLE
                fansReward3.visibility = View.GONE
            }
            3 -> {
                fansReward2.visibility = View.VISIBLE
                fansReward3.visibility = View.VISIBLE
            }
            else -> {
                fansReward2.visibility = View.GONE
                fansReward3.visibility = View.GONE
            }
        }
    }
}
