/*
 * Renders one search result row. An Epoxy-generated model sets the book, position, sensor data and
 * callbacks, and then bindBook fills the layout from the book. The binding is inflated and
 * attached to this FrameLayout on first access. Tag chips are rebuilt on every bind, and TextViews
 * parked in recycledViews are reused before new ones are inflated. Visibility changes reach
 * visibleChangeListener only through dispatchEvent, which nothing else in the item calls.
 */
package com.fentalix.app.ui.search.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.framework.common.ui.reader_group.ItemClickListener
import app.binding.SearchItemBinding
import app.quasalix.ItemSensorData
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import image.ImageTransitions
import java.util.Objects
import app.search2.SearchBook
import app.util2.Util

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class SearchResultItem(context: Context) : FrameLayout(context, null, 0) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    @JvmField val recycledViews = ArrayDeque<View>()
    private val binding by lazy {
        SearchItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @set:ModelProp
    var realPos = 0

    @set:ModelProp
    lateinit var book: SearchBook

    @set:ModelProp
    lateinit var sensorData: ItemSensorData

    @set:CallbackProp
    var listener: ((SearchBook, Int) -> Unit)? = null

    @set:CallbackProp
    var flItemClick: ((String, String) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    /**
     * Runs after all props of a bind are set, so book, realPos and the callbacks read here all
     * come from the same model.
     */
    @AfterPropsSet
    fun bindBook() {
        binding.searchItemBookName.text = book.bookName
        binding.searchItemBookIntro.text = book.intro

        // The score is formatted with one decimal in the default locale, so 8.26 becomes "8.3". A
        // score of zero or below hides the view.
        binding.searchItemBookScore.text= String.format("%.1f",book.bookScore)
        binding.searchItemBookScore.visibility = if (book.bookScore <= 0.0f) View.GONE else View.VISIBLE
        binding.totalPv.text = book.totalPv
        // The view is hidden only when totalPv is exactly the string "0"; any other text stays
        // visible.
        binding.totalPv.visibility = if (book.totalPv != "0") View.VISIBLE else View.GONE

        // Status 2 gets the completed label and its background. Any other status clears both,
        // which matters because this view is reused for other books.
        binding.searchItemBookState.text = if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""

        binding.searchItemBookState.setBackgroundResource( if (book.status == 2)  R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent)

        Glide.with(binding.searchItemBookCover)
            .load(book.cover?.vert)
            .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(ImageTransitions.defaultTransition())
            .into(binding.searchItemBookCover)
        // The lambda reads book and realPos at click time, so it reports whatever was bound last.
        setOnClickListener {
            listener?.invoke(book, realPos)
        }

        //演绎标签
        val layout = binding.searchItemBookFl
        if (book.tags.isNotBlank()) {
            layout.visibility = View.VISIBLE
            val categories = book.tags.split(",")
            // Old chips go into recycledViews before removal so the loop below can reuse them.
            // Chips that are not reused stay queued for later binds.
            recycledViews.addAll(layout.children)
            layout.removeAllViews()

            categories.forEachIndexed { _, category ->
                if (category.isNotBlank() && layout.childCount <= 4) {
                    val view = recycledViews.removeFirstOrNull() as TextView? ?: LayoutInflater.from(context).inflate(R.layout.ranking_item_book_tab, layout, false) as TextView
                    view.text = AppGlobalHelpers.tagDisplayText(category)
                    view.setOnClickListener(ItemClickListener(14, this@SearchResultItem, category))
                    layout.addView(view)
                }
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    fun debugBinding() {
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    fun dispatchEvent(event: Int) {
        // States 5 and 6 report the item becoming visible and hidden
        when (event) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                Objects.toString(binding.root)
            }
            4 -> {
                Objects.toString(binding.root)
            }
            // sensorData is lateinit, so events 5 and 6 throw if they arrive before the model has
            // set it.
            5 -> {
                visibleChangeListener?.invoke(true, sensorData)
                Objects.toString(binding.root)
            }
            6 -> {
                visibleChangeListener?.invoke(false, sensorData)
                Objects.toString(binding.root)
            }
        }
    }
}
