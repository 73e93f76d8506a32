/*
 * Shows text collapsed to foldLine lines with an unFoldText tail, and shows the full text plus an
 * optional foldText tail when expanded. setText stores the caller's text in fullText and clears
 * contentDrawn. The next onDraw builds the folded or expanded spannable and passes it to
 * super.setText with isUpdateText raised, so fullText keeps the original. While collapsed,
 * onMeasure trims the height to the fold. All measuring goes through StaticLayout at the view's
 * inner width, so folding depends on the view already having a measured width.
 */
package com.fentalix.app.ui.bookdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.fentalix.app.R

class FolderTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    @JvmField var isExpand = false
    /**
     * False means the next onDraw rebuilds the shown text from fullText. setText and setExpand
     * clear it, and onDraw sets it.
     */
    var contentDrawn = false
    /**
     * True only around onDraw's own super.setText call, which reaches the overridden setText. That
     * keeps the truncated spannable from replacing fullText.
     */
    private var isUpdateText = false
    var fullText: String? = null
        private set
    private var lineSpacingExtra = 0f
    var mListener: ((Boolean) -> Unit)? = null
    private var isDisableTouch = false
    /**
     * Mirrors the values given to setLineSpacing, so buildLayout measures with the same spacing
     * the TextView draws with.
     */
    private var lineSpacingMultiplier: Float = 1.2f
    private val mFoldSpan: ExpandToggleSpan = ExpandToggleSpan(this)
    var foldText: String? = null
        set(foldText) {
            field = foldText
            super.invalidate()
        }
    var unFoldText: String? = null
        set(unFoldText) {
            field = unFoldText
            super.invalidate()
        }
    var foldLine = 0
        set(foldLine) {
            field = foldLine
            super.invalidate()
        }
    var tailColor = 0
        set(tailColor) {
            field = tailColor
            super.invalidate()
        }
    private var canFoldAgain = false

    /**
     * Attributes are read by index into R.styleable.FolderTextView, so the indexes follow that
     * styleable's attribute order. A foldLine below 1 is rejected because the layout code reads
     * line foldLine - 1.
     */
    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.FolderTextView)
        foldText = typedArray.getString(3) ?: "\u3000"
        unFoldText = typedArray.getString(6) ?: "\u3000"
        foldLine = typedArray.getInt(2, 2)
        if (foldLine < 1) {
            throw RuntimeException("foldLine must not less than 1")
        }
        tailColor = typedArray.getColor(5, Color.GRAY)
        canFoldAgain = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }

    private fun setDrawableLeft(imageRes: Int) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, imageRes)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Returns 0 when the first count characters plus "... " and unFoldText fill exactly foldLine
     * lines and one more character would open a new line. Returns 1 when that text already exceeds
     * foldLine lines, and -1 otherwise, meaning the prefix can grow.
     */
    fun compareFoldPosition(count: Int, content: String): Int {
        val text: CharSequence = content.substring(0, count) + "... " + unFoldText
        val layout: Layout? = buildLayout(text.toString())
        val layoutAdd: Layout? = buildLayout((text.toString() + "A"))
        val step: Int = layout!!.getLineCount()
        val stepAdd: Int = layoutAdd!!.getLineCount()
        if ((step == this.foldLine) && (stepAdd == this.foldLine + 1)) {
            return 0
        }
        if (step > this.foldLine) {
            return 1
        }
        return -1
    }

    /**
     * Gives false when the view has no inner width yet, since buildLayout then returns null.
     */
    fun needsFolding(): Boolean {
        val larger: StaticLayout? = buildLayout(fullText)
        return (larger?.lineCount ?: 0) > foldLine
    }

    /**
     * Measures with the view's paint and spacing at the width inside the horizontal padding. It
     * returns null until that width is positive.
     */
    fun buildLayout(text: String?): StaticLayout? {
        val layoutWidth: Int = measuredWidth - paddingLeft - paddingRight
        if (layoutWidth > 0) {
            return StaticLayout(
                text,
                paint,
                layoutWidth,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                true
            )
        }
        return null
    }

    // Binary search for the longest prefix that, with the tail appended, fills exactly foldLine lines.
    fun truncateToFold(text: String): String {
        // For a 101-character text, the search starts at step 50. A result of 1 sets end to 49 and
        // retries at 24; a result of -1 sets start to 51 and retries at 75. The loop stops on an
        // exact fit or when the range closes.
        var end: Int = text.length - 1
        var start: Int = 0
        var step: Int = (end - start) / 2
        var result: Int = compareFoldPosition(step, text)

        while ((result != 0) && (end > start)) {
            if ((result > 0)) {
                end = step - 1
            } else if ((result < 0)) {
                start = step + 1
            }
            step = ((start + end) / 2)
            result = compareFoldPosition(step, text)
        }

        if ((result == 0)) {
            return (text.substring(0, step) + "... ") + unFoldText
        }

        // If no exact fit was found and the whole text plus tail still overflows, the text is cut
        // at the end of line foldLine and searched again. Each recursion gets a strictly shorter
        // string. A cut of one character or less leaves only the tail, and text that fits keeps
        // its full length with the tail appended.
        val string: String = text + "... " + unFoldText
        val layout: Layout = buildLayout(string)!!
        if (layout.getLineCount() > foldLine) {
            val lineEntIndex: Int = layout.getLineEnd(foldLine - 1)
            val realLineEndIndex: Int =
                if ((text.length >= lineEntIndex)) lineEntIndex else text.length
            if (realLineEndIndex <= 1) {
                return "... " + unFoldText
            }
            return truncateToFold(text.substring(0, realLineEndIndex - 1))
        }
        return string
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        measuredHeight
        if (!this.contentDrawn) {
            val layout: Layout = this.buildLayout(fullText)!!
            // Text that fits within foldLine lines is shown as it is, with no tail and no span.
            if (layout.getLineCount() <= this.foldLine) {
                super.setText(this.fullText)
            } else {
                var spannable: Spannable = SpannableString(fullText)
                if (this.isExpand) {
                    // With canFoldAgain false, the expanded text stays the plain SpannableString
                    // of fullText, with no tail.
                    if (this.canFoldAgain) {
                        val sub: String = fullText + this.foldText
                        val foldIndex: Int = sub.length - this.foldText!!.length
                        val subLength: Int = sub.length
                        val drawable: Drawable? =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_detail_top_arrow
                            )
                        drawable?.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        spannable = SpannableString(sub)
                        // ALIGN_OPPOSITE is set only on the character at foldIndex, where foldText
                        // begins, while mFoldSpan covers the whole string, not just the tail.
                        spannable.setSpan(
                            AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                            foldIndex, foldIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            mFoldSpan, 0,
                            subLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    val text: String? = fullText
                    System.currentTimeMillis()
                    // Collapsed text is cut to a prefix that, with "... " and unFoldText, fits in
                    // foldLine lines.
                    val foldString: String = truncateToFold(text!!)
                    System.currentTimeMillis()
                    val foldStringLength: Int = foldString.length
                    val drawable: Drawable? =
                        ContextCompat.getDrawable(context, R.drawable.ic_detail_expand)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    spannable = SpannableString(foldString)
                    spannable.setSpan(
                        mFoldSpan, 0, foldStringLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                this.isUpdateText = true
                super.setText(spannable)
                // LinkMovementMethod routes touches on the text to its clickable spans.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        super.onDraw(canvas)
        // Set after drawing, so the spannable is rebuilt once per setText or setExpand and not on
        // every frame.
        this.contentDrawn = true
        this.isUpdateText = false
    }

    /**
     * While collapsed, the measured height becomes the height of the first foldLine lines plus
     * vertical padding. For example, a foldLine of 2 over a five-line text measures only lines one
     * and two.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!this.isExpand) {
            val layout: Layout = getLayout()!!
            if (foldLine < layout.getLineCount()) {
                val end: Int = layout.getLineEnd(foldLine - 1)
                if ((end > 0)) {
                    val charSequence: CharSequence = getText().subSequence(0, end)
                    val layout1: Layout = buildLayout(charSequence.toString() + "")!!
                    setMeasuredDimension(
                        getMeasuredWidth(),
                        layout1.getHeight() + getPaddingTop() + getPaddingBottom()
                    )
                }
            }
        }
    }

    /**
     * Returning false while touch is disabled leaves the event unhandled, so it passes on to the
     * parent.
     */
    public override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (this.isDisableTouch) {
            return false
        } else {
            return super.onTouchEvent(event)
        }
    }

    fun setCanFoldAgain(canFoldAgain: Boolean) {
        this.canFoldAgain = canFoldAgain
        super.invalidate()
    }

    fun setDisableTouche(disable: Boolean) {
        this.isDisableTouch = disable
    }

    /**
     * Clearing contentDrawn makes the next draw rebuild the text for the new state. requestLayout
     * reruns onMeasure, so the collapsed height limit is applied or lifted.
     */
    fun setExpand(expand: Boolean) {
        this.isExpand = expand
        this.contentDrawn = false
        this.requestLayout()
    }

    fun setFoldListener(listener: ((Boolean) -> Unit)?) {
        this.mListener = listener
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        this.lineSpacingExtra = add
        this.lineSpacingMultiplier = mult
        super.setLineSpacing(add, mult)
    }

    /**
     * fullText is replaced when it is empty or when the call does not come from onDraw's own
     * update. Either way the text reaches the TextView.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        if (TextUtils.isEmpty(this.fullText)) {
            this.fullText = text.toString()
            this.contentDrawn = false
            super.setText(text, type)
        } else {
            if (!this.isUpdateText) {
                this.fullText = text.toString()
                this.contentDrawn = false
            }
            super.setText(text, type)
        }
    }
}
