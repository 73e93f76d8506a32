/*
 * Shows a popup that lists recommended books from a UserActionPopActionDetail and opens the reader
 * for the tapped one. The holder inflates its view in inflateBinding and wires the cancel button
 * in bindListeners. bindData then fills the title and the list and reports a show event. The
 * adapter returns each book's id as the item id, and the click listener uses that id to open the
 * reader, reports the click and dismisses.
 */
package com.fentalix.app.view.actiondialog

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogTypeFourBinding
import app.navigation.MessageHelper
import app.provider3.ServiceLocator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import app.model.Book
import popup.ActionHolder
import useraction.UserActionPopActionDetail

class DialogType4(context: FragmentActivity) : ActionHolder(context) {

    /**
     * Set only in inflateBinding. bindData and bindListeners read it, so calling either of them
     * first throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogTypeFourBinding

    override fun inflateBinding() {
        // The layout is inflated with a null parent and attachToRoot false, so it comes back
        // unattached and is handed to attachView.
        mBinding = DialogTypeFourBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_user_action_type4, null, false))
        attachView(mBinding.root)
    }

    override fun bindListeners() {
        mBinding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Collects the id of every book passed to bindData. Each call appends, so a second call keeps
     * the earlier ids beside the new ones.
     */
    private val bookIds = arrayListOf<Int>()

    override fun bindData(detail: UserActionPopActionDetail) {
        actionDetail = detail
        mBinding.title.text = detail.title
        val linearLayoutManager = LinearLayoutManager(activity)
        mBinding.list.layoutManager = linearLayoutManager
        val adapter = ExitDialogUserActionPopActionDetailAdapter()
        mBinding.list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                simpleAdapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                // The position becomes a book id through the adapter's getItemId override, so
                // tapping the third row opens the third book of detail.books.
                MessageHelper.openReader(
                    activity, adapter.getItemId(position).toInt(),
                    source = "popup"
                )
                SensorsAnalytics.trackPopupClick(
                    detail.id.toString(),
                    "1",
                    detail.popPosition,
                    detail.eventId,
                    detail.groupId,
                    ServiceLocator.getAppVersion()
                )
                // Dismisses only after the reader has been opened and the click has been reported.
                dismiss()
            }
        })
        adapter.setNewData(detail.books)
        mBinding.list.adapter = adapter
        for (book in detail.books) {
            this.bookIds.add(book.id)
        }
        SensorsAnalytics.trackPopupShow(
            detail.id.toString(),
            "1",
            detail.popPosition,
            detail.eventId,
            detail.groupId,
            ServiceLocator.getAppVersion()
        )
    }

    override fun setConfirmListener(confirmListener: View.OnClickListener) {
        this.confirmListener = confirmListener
    }

    override fun setCancelListener(cancelListener: View.OnClickListener) {
        this.cancelListener = cancelListener
    }


    class ExitDialogUserActionPopActionDetailAdapter :
        BaseQuickAdapter<Book, BaseViewHolder>(R.layout.dialog_recommend_grid_lite) {
        /**
         * Glide shows a placeholder while the vertical cover loads and a default cover if loading
         * fails, then cross-fades the image in.
         */
        override fun convert(holder: BaseViewHolder, itemBook: Book) {
            val view = holder.getView<View>(R.id.dialog_item_book_cover) as ImageView
            Glide.with(holder.itemView.context)
                .load(itemBook.cover!!.vert)
                .apply(
                    RequestOptions().placeholder(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
            holder
                .setText(
                    R.id.dialog_item_book_name,
                    itemBook.name
                )
                .setText(R.id.dialog_item_book_category, itemBook.className)
        }

        /**
         * Returns the book's id instead of the row position, which the click handler in bindData
         * relies on.
         */
        override fun getItemId(position: Int): Long {
            return getItem(position)!!.id.toLong()
        }
    }
}
