package com.fentalix.app.view.actiondialog

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import binding.DialogUserActionType4Binding
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.ActionClickListener
import com.fentalix.app.ActionDismissListener
import com.fentalix.app.R
import com.fentalix.app.ui.reader.ReaderActivity
import group.deny.app.analytics.SensorsAnalytics
import imageloader.ImageLoader
import app.model.Book
import transition.ImageTransformOptions
import action.ActionDetail

class DialogType4(context: FragmentActivity) : BaseActionDialog(context) {

    lateinit var mBinding: DialogUserActionType4Binding

    override fun inflateView() {
        mBinding = DialogUserActionType4Binding.inflate(LayoutInflater.from(context), null, false)
        attachContent(mBinding.root)
    }

    override fun setClickListeners() {
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    private val bookIds = arrayListOf<Int>()

    override fun setActionDetail(detail: ActionDetail) {
        actionDetail = detail
        mBinding.tvTitle.text = detail.title
        val linearLayoutManager = LinearLayoutManager(context)
        mBinding.rvRecommendBookList.layoutManager = linearLayoutManager
        val adapter = ExitDialogUserActionPopActionDetailAdapter()
        mBinding.rvRecommendBookList.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                simpleAdapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                ReaderActivity.start(
                    context, adapter.getItemId(position).toInt(),
                    from = "popup"
                )
                SensorsAnalytics.trackActionDialogClick(
                    detail.id.toString(),
                    "1",
                    detail.pageName,
                    detail.positionName,
                    detail.moduleName
                )
                dismiss()
            }
        })
        adapter.setNewData(detail.books)
        mBinding.rvRecommendBookList.adapter = adapter
        for (book in detail.books) {
            this.bookIds.add(book.id)
        }
        SensorsAnalytics.trackActionDialogShow(
            detail.id.toString(),
            "1",
            detail.pageName,
            detail.positionName,
            detail.moduleName
        )
    }

    override fun setClickListener(listener: ActionClickListener?) {
        actionListener = listener
    }

    override fun setDismissListener(listener: ActionDismissListener?) {
        dismissListener = listener
    }


    class ExitDialogUserActionPopActionDetailAdapter :
        BaseQuickAdapter<Book, BaseViewHolder>(R.layout.dialog_recommend_grid_lite) {
        override fun convert(holder: BaseViewHolder, itemBook: Book) {
            val view = holder.getView<View>(R.id.dialog_item_book_cover) as ImageView
            ImageLoader.load(holder.itemView.context)
                .load(itemBook.cover!!.url)
                .apply(
                    RequestOptions().placeholder(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .transition(ImageTransformOptions.defaults())
                .into(view)
            holder
                .setText(
                    R.id.dialog_item_book_name,
                    itemBook.name
                )
                .setText(R.id.dialog_item_book_category, itemBook.category)
        }

        override fun getItemId(position: Int): Long {
            return getItem(position)!!.id.toLong()
        }
    }
}
