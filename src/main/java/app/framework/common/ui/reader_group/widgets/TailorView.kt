/*
 * Fills the whole view with a vertical linear gradient that runs from startColor at the bottom
 * edge to endColor at the top. setColors and setShadowColor store both colors and invalidate the
 * view. onDraw swaps in the transparent color resource for any color still null and builds a new
 * shader on each draw.
 */
package app.framework.common.ui.reader_group.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fentalix.app.R

class TailorView(context: Context?, attrs: AttributeSet?) : View(context, attrs, -1) {

    private val paintLazy = lazy {
            Paint(Paint.ANTI_ALIAS_FLAG)
        }
    /**
     * Created on first draw and reused after that; only its shader changes between draws.
     */
    private val paint by paintLazy

    @JvmField
    var startColor: Int? = null

    @JvmField
    var endColor: Int? = null

    fun setColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    /**
     * Identical to setColors.
     */
    fun setShadowColor(startColor: Int, endColor: Int) = setColors(startColor, endColor)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Null colors are replaced and stored, so later draws keep the transparent value until
        // setColors runs.
        if(startColor == null){
            startColor = ContextCompat.getColor(context, R.color.transparent)
        }
        if(endColor == null){
            endColor = ContextCompat.getColor(context, R.color.transparent)
        }
        // The gradient runs from y = height to y = 0, putting startColor at the bottom; CLAMP
        // holds the end colors beyond that range.
        val shader: Shader = LinearGradient(
            0f,
            height.toFloat(),
            0f,
            0f,
            startColor!!,
            endColor!!,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
