package elritix.io.component.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.GenreScrollListener
import app.runner.TaskRunner
import app.ui.adapter.MixedItemAdapter
import app.ui.adapter.OnItemSelectedListener
import app.ui.adapter.OnPageSelectedListener
import util.DensityUtils

/**
 * Operation banner: pages of images (ActOperationHolder items) that loop endlessly and turn on
 * their own, with a row of dots over the bottom edge. The adapter's backgroundColor and tintColor
 * are the pages' placeholder and error images. Settling on a page (GenreScrollListener kind 3)
 * moves the dots and tells the page listener; TaskRunner kind 26 turns the pages.
 */
class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val adapter = MixedItemAdapter(0).apply {
        items = ArrayList<Any>()
        backgroundColor = -1
        tintColor = -1
    }

    @JvmField
    val recyclerView = RecyclerView(context)

    @JvmField
    val indicatorLayout = LinearLayout(context)

    @JvmField
    val selectedIndicator = dot(-1)

    // Alpha 0x7b is about 48% opaque white.
    @JvmField
    val unselectedIndicator = dot(0x7bffffff)

    @JvmField
    var onPageSelectedListener: OnPageSelectedListener? = null

    /** Virtual position in the endless list; the real index is this modulo the item count. */
    @JvmField
    var currentPosition = 0

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val autoScrollRunnable = TaskRunner(this, 26)

    @JvmField
    var autoScrollIntervalMs = 5000L

    /** 1 while the pages turn on their own, 2 when paused. */
    @JvmField
    var playState = 0

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(GenreScrollListener(this, 3))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicatorLayout.gravity = Gravity.CENTER
        addView(indicatorLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply {
            bottomMargin = DensityUtils.dp(8)
        })
    }

    private fun dot(color: Int) = GradientDrawable().apply {
        val size = DensityUtils.dp(6)
        setSize(size, size)
        cornerRadius = size.toFloat()
        setColor(color)
    }

    /** An empty list keeps the pages shown; one item shows no dots. */
    fun setData(items: List<Any>) {
        if (items.isEmpty()) return
        handler.removeCallbacksAndMessages(null)
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        indicatorLayout.removeAllViews()
        // Starts near the middle of the endless list, on the first item, so it loops both ways.
        currentPosition = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % items.size
        if (items.size > 1) {
            val padding = DensityUtils.dp(3)
            for (i in items.indices) {
                indicatorLayout.addView(ImageView(context).apply {
                    setPadding(padding, 0, padding, 0)
                    setImageDrawable(if (i == 0) selectedIndicator else unselectedIndicator)
                })
            }
        }
        recyclerView.scrollToPosition(currentPosition)
        if (playState == 1) handler.postDelayed(autoScrollRunnable, autoScrollIntervalMs)
    }

    fun setOnItemClickListener(listener: OnItemSelectedListener?) {
        adapter.listener = listener
    }

    fun setOnIndicatorPositionChangedListener(listener: OnPageSelectedListener?) {
        onPageSelectedListener = listener
    }

    /** A second start while running only stores the new interval. */
    fun startAutoScroll(ms: Long) {
        autoScrollIntervalMs = ms
        if (playState != 1) {
            playState = 1
            handler.postDelayed(autoScrollRunnable, ms)
        }
    }

    private fun pause() {
        if (playState == 1) {
            playState = 2
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) startAutoScroll(autoScrollIntervalMs) else pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll(autoScrollIntervalMs)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }
}
