package com.fentalix.app.ui.library.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.BookCardBinding
import app.library.dialog.DialogSixItemClickListener
import app.model.Book
import app.model.Recommend
import app.quasalix.ItemSensorData
import com.bumptech.glide.Glide
import com.fentalix.app.R

/**
 * One book of the recommend pop-up (book_card): the block's title, the cover, the name and an add-to-library
 * button that reads "added" once the book is on the shelf. DialogSixItemModel sets the properties, then calls
 * afterPropsSet.
 */
class DialogSixItem(context: Context) : FrameLayout(context) {
    private val binding = BookCardBinding.bind(LayoutInflater.from(context).inflate(R.layout.book_card, this, false).also { addView(it) })

    lateinit var title: String
    lateinit var book: Book
    var inLib = false
    var recommend: Recommend? = null
    lateinit var sensorData: ItemSensorData
    var listener: ((View, Book, Recommend?, ItemSensorData) -> Unit)? = null
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener: Function3<Any?, Any?, Any?, Any?>? = null

    fun afterPropsSet() {
        binding.titleText.text = title
        binding.bookName.text = book.name
        Glide.with(binding.bookCover).load(book.cover?.vert ?: "").into(binding.bookCover)
        // A book already on the shelf can't be added again.
        binding.addLibraryButton.isEnabled = !inLib
        binding.addLibraryButton.setText(if (inLib) R.string.added_to_library else R.string.add)
        binding.addLibraryButton.setOnClickListener(DialogSixItemClickListener(this, 0))
        binding.root.setOnClickListener(DialogSixItemClickListener(this, 1))
    }
}
