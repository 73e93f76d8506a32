/*
 * Shows a full-screen language picker dialog over a blurred snapshot of the host activity. Below
 * API S, onViewCreated captures the activity's decor view through the drawing cache, scales it
 * down and blurs it with RenderScript, then sets the result as the dialog window's background. The
 * bitmap is kept in a field so onDismiss can recycle it. initViews maps the current
 * ServiceLocator.locale to a row index, passes it to a LanguageAdapter and scrolls the list to
 * that row. The lazy properties fetch activity-scoped view models and the tab argument through
 * DialogLazyProvider.
 */
package app.language

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LanguageSelectBinding
import app.epoxy.models.ItemClickListener
import app.provider3.ServiceLocator
import app.viewmodel.DisposableViewModel
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.elritix.data.DispatchLambda
import java.util.Locale

@SensorsDataIgnoreTrackAppViewScreen
class LanguageSelectDialog : BaseDialogFragment<LanguageSelectBinding>() {

    /**
     * Each lazy value is computed on first access; the view-model ones call requireActivity, so
     * they must not be read before the dialog is attached.
     */
    val activityViewModel: DisposableViewModel by lazy {
        DialogLazyProvider(this, 0).invoke() as DisposableViewModel
    }
    val mainViewModel: MainViewModel by lazy {
        DialogLazyProvider(this, 1).invoke() as MainViewModel
    }
    val tabName: String by lazy {
        DialogLazyProvider(this, 2).invoke() as String
    }
    /**
     * Holds the blurred bitmap from onViewCreated until onDismiss; it stays null on API S and
     * above, where no blur is built.
     */
    private var blurredBackground: Bitmap? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LanguageSelectBinding {
        val view = inflater.inflate(R.layout.dialog_language_select, container, false)
        return LanguageSelectBinding.bind(view)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            val rootView: View = requireActivity().window.decorView
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                rootView.isDrawingCacheEnabled = true
                // Destroying the cache before building it forces a fresh snapshot of the current
                // screen rather than reuse of an older cache.
                rootView.destroyDrawingCache()
                rootView.buildDrawingCache()
                val drawingCache = rootView.drawingCache
                val drawable: Drawable

                requireActivity().let {
                    val width = drawingCache.width
                    val height = drawingCache.height
                    val scaleFactor = 0.4f
                    val radiusFactor = 19f

                    // Blurring a 0.4-scale copy cuts the pixel work to about 16%; for example, a
                    // 1080x2400 snapshot becomes 432x960.
                    val scaledWidth = java.lang.Math.round(width * scaleFactor)
                    val scaledHeight = java.lang.Math.round(height * scaleFactor)

                    val inBitmap = Bitmap.createScaledBitmap(drawingCache, scaledWidth, scaledHeight, false)
                    // A second bitmap of the same size receives the output, so the input pixels
                    // are not overwritten while the blur reads them.
                    val outBitmap = Bitmap.createBitmap(inBitmap)
                    val renderScript = RenderScript.create(it)
                    val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                    val inAllocation = Allocation.createFromBitmap(renderScript, inBitmap)
                    val outAllocation = Allocation.createFromBitmap(renderScript, outBitmap)

                    blurScript.setRadius(radiusFactor)
                    blurScript.setInput(inAllocation)
                    blurScript.forEach(outAllocation)
                    outAllocation.copyTo(outBitmap)
                    // The allocations, the script and the RenderScript context are released right
                    // after the copy, since outBitmap already holds the blurred pixels.
                    inAllocation.destroy()
                    outAllocation.destroy()
                    blurScript.destroy()
                    renderScript.destroy()

                    blurredBackground = outBitmap

                    drawable = BitmapDrawable(resources, blurredBackground)
                }
                window.setBackgroundDrawable(drawable)
                // The full-size snapshot is no longer needed once its pixels are scaled into
                // inBitmap; only the blurred copy is kept.
                drawingCache.recycle()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        blurredBackground?.let {
            // The isRecycled check prevents a second recycle if dismissal runs more than once.
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BlurFullSreenDialogTheme)
        // Tapping outside dismisses the dialog, which leads to onDismiss and frees the blurred
        // bitmap.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.attributes?.windowAnimations = R.style.dialogAnim
        return dialog
    }

    override fun initViews() {
        with(binding.list) {
            // With no item animator, a selection change redraws the affected rows without a change
            // animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            val adapter = LanguageAdapter(requireContext(), DispatchLambda(23, this, this@LanguageSelectDialog))
            // These indices must follow the order of R.array.language_select_items; for example,
            // Locale("ru", "RU") selects row 5, and any locale not listed falls back to row 0.
            adapter.selectedPosition = when (ServiceLocator.locale) {
              Locale.US -> 0
              Locale("es", "es") -> 1
              Locale.FRANCE -> 2
              Locale("id", "id") -> 3
              Locale("pt", "PT") -> 4
              Locale("ru", "RU") -> 5
              Locale.SIMPLIFIED_CHINESE -> 6
              Locale.TRADITIONAL_CHINESE -> 7
              Locale("th", "TH") -> 8
              else -> 0
            }.also { selectedPos ->
                if (adapter.selectedPosition != selectedPos) {
                    val oldIndex = adapter.selectedPosition
                    adapter.selectedPosition = selectedPos
                    adapter.notifyItemChanged(selectedPos)
                    adapter.notifyItemChanged(oldIndex)
                }
            }
            // Scrolling before the adapter is attached still takes effect, because
            // LinearLayoutManager keeps the pending position until the next layout.
            scrollToPosition(adapter.selectedPosition)
            this.adapter = adapter
        }
        // The cancel button gets its own listener, separate from the row listener passed to the
        // adapter.
        binding.cancel.setOnClickListener(ItemClickListener(this, 22))
    }
}
