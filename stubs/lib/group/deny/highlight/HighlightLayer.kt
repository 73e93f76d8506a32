// Stand-in for the guide-overlay library's layer (no registry serves the library): a mask laid over the activity's
// window (or a given view group) that shows its steps one after another, each a list of highlight parameters.
// A click on the mask runs the click listener and, with dismissOnClick, moves to the next step; after the last step,
// or on dismiss(), the mask is removed and the dismiss callback runs.
package group.deny.highlight

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import group.deny.highlight.view.MaskContainer
import app.highlight.HighlightController
import guide.HighlightParameter
import guide.MarginOffset

class HighlightLayer(private val root: ViewGroup) {
    constructor(activity: Activity) : this(activity.window.decorView as ViewGroup)
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /** The steps, each a list of parameters shown together. */
    @JvmField
    val parameters: MutableList<List<Any?>> = ArrayList()

    @JvmField
    val maskContainer = MaskContainer(root.context)

    @JvmField
    var isShowing = false

    @JvmField
    var dismissCallback: (() -> Unit)? = null

    @JvmField
    var clickListener: ((View) -> Unit)? = null

    @JvmField
    var dismissOnClick = true

    private val suppliers = ArrayList<() -> List<Any?>>()
    private var stepIndex = -1

    init {
        maskContainer.setOnClickListener { view ->
            clickListener?.invoke(view)
            if (dismissOnClick) hide()
        }
        maskContainer.onBackPressed = { dismiss() }
    }

    /** Adds a step whose parameters are made when the layer shows. */
    fun setHighlightParas(block: () -> List<Any?>) {
        suppliers.add(block)
    }

    fun show() {
        if (isShowing) return
        for (supplier in suppliers) parameters.add(supplier())
        suppliers.clear()
        root.addView(maskContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        maskContainer.requestFocus()
        isShowing = true
        stepIndex = 0
        showStep()
    }

    /** Hides the current step: the next one shows, or after the last the layer is dismissed. */
    fun hide() {
        if (!isShowing) return
        stepIndex++
        if (stepIndex < parameters.size) showStep() else dismiss()
    }

    fun dismiss() {
        if (!isShowing) return
        root.removeView(maskContainer)
        isShowing = false
        dismissCallback?.invoke()
    }

    private fun showStep() {
        val step = parameters.getOrNull(stepIndex).orEmpty().map { if (it is HighlightController) parameterOf(it) else it }
            .filterIsInstance<HighlightParameter>()
        maskContainer.showStep(step, root)
    }

    /** The app's own form of a step's parameter (its view, popup view or layout, and margins) as this layer's. */
    private fun parameterOf(controller: HighlightController) = HighlightParameter().apply {
        highlightView = controller.targetView
        if (controller.currentIndex > 0) targetViewId = controller.currentIndex
        tipsView = controller.anchorView
        if (controller.stepIndex > 0) layoutView = controller.stepIndex
        controller.padding?.let { marginOffset = MarginOffset(it.a, it.b, it.c, 0) }
    }
}
