/*
 * Shows a full-screen dialog listing the app's languages and switches the app locale when one is
 * tapped. initViews turns the stored user locale into a list position for the first highlight. The
 * adapter's click callback turns a position back into a Locale and applies it, syncs it to the
 * server for logged-in users, records an analytics event and restarts MainActivity on the tab
 * given in the "tab" argument. Below API 31, onViewCreated snapshots the activity behind the
 * dialog, shrinks and blurs it, and sets it as the window background; onDismiss recycles that
 * bitmap. Both view models are activity-scoped, so the flag and navigation set here reach other
 * users of the same activity.
 */
package com.fentalix.app.ui.language.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.DiaLanguageSelectedItemBinding
import binding.DialogLanguageSelectBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.xm.analytics.SensorsAnalytics
import group.deny.app.util.LocaleUtils
import group.deny.fentalix.injection.RepositoryProvider
import viewmodel.SettingViewModel
import org.json.JSONObject
import java.util.Locale
import ad.AdManager

@SensorsDataIgnoreTrackAppViewScreen
class LanguageSelectDialog : BaseDialogFragment<ViewBinding>() {

    /**
     * Scoped to the host activity, so this dialog shares the instance, its repository and its
     * disposables with the activity's other screens.
     */
    private val languageViewModel: SettingViewModel by lazy {
        ViewModelProvider(requireActivity(), SettingViewModel.Factory()).get(SettingViewModel::class.java)
    }

    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }

    private val tabName by lazy {
        // Falls back to an empty tab name when the dialog was created without arguments; the value
        // is passed on unchanged to MainActivity.start.
        arguments?.getString("tab", "") ?: ""
    }
    private var blurredBitmap: Bitmap? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DialogLanguageSelectBinding.bind(
            inflater.inflate(R.layout.dialog_language_select, container, false),
        )
    }

    override fun initViews() {
        val viewBinding = binding as DialogLanguageSelectBinding
        viewBinding.recyclerView.itemAnimator = null
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The position-to-Locale table below must list languages in the same order as
        // R.array.language_select_items and the reverse table further down, or a tap would apply
        // the wrong language.
        val adapter = LanguageAdapter(requireContext()) {
            val selectedLocale = when (it) {
                0 -> Locale.US
                1 -> Locale("es", "es")
                2 -> Locale.FRANCE
                3 -> Locale("id", "id")
                4 -> Locale("pt", "PT")
                5 -> Locale("ru", "RU")
                6 -> Locale.SIMPLIFIED_CHINESE
                7 -> Locale.TRADITIONAL_CHINESE
                8 -> Locale("th", "TH")
                else -> throw IllegalArgumentException()
            }
            val configuration = viewBinding.recyclerView.resources.configuration
            // Changes the Resources configuration object in place, then hands it to the activity
            // so it reacts to the new locale at once.
            configuration.setLocale(selectedLocale)
            requireActivity().onConfigurationChanged(configuration)
            
            val context = requireContext().applicationContext
            LocaleUtils.applyAppLocale(context)
            
            // sync the chosen language to the server for logged-in users
            val viewModel = languageViewModel
            if (RepositoryProvider.isLoggedIn()) {
                // The value sent comes from RepositoryProvider.currentLanguage(), not
                // selectedLocale, and the subscription is kept in the view model's disposables
                // rather than this dialog's.
                val disposable = viewModel.repository.updateLanguage(RepositoryProvider.currentLanguage()).subscribe()
                viewModel.disposables.add(disposable)
            }
            mainViewModel.languageChanged = true
            mainViewModel.navigator.navigateTo("home")
            
            SensorsAnalytics.setAppLanguage(selectedLocale.toLanguageTag())
            val systemLanguage = LocaleUtils.getSystemFirstLocale()
            val properties = JSONObject()
            properties.put("language", selectedLocale.toLanguageTag())
            properties.put("system_language", systemLanguage.toLanguageTag())
            // sensorsDataApi is nullable, so the event is silently skipped when the analytics API
            // is not available.
            SensorsAnalytics.sensorsDataApi?.track("user_change_language", properties)
            AdManager.reset()
            // main activity
            MainActivity.start(requireContext(), tabName, true)
        }
        val prePosition = adapter.selectedPosition
        // Any locale not in the list, for example Locale.GERMANY, falls back to position 0, the
        // same as Locale.US.
        val selectedPosition = when (RepositoryProvider.userLocale) {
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
        }
        // The adapter starts at position 0, so for Locale.FRANCE items 2 and 0 are rebound; for US
        // or an unknown locale nothing changes and no rebind is requested.
        if (prePosition != selectedPosition) {
            adapter.selectedPosition = selectedPosition
            adapter.notifyItemChanged(selectedPosition)
            adapter.notifyItemChanged(prePosition)
        }
        viewBinding.recyclerView.scrollToPosition(selectedPosition)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BlurFullSreenDialogTheme).apply {
            setCanceledOnTouchOutside(true)
            window?.attributes?.windowAnimations = R.style.dialogAnim
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // blur background
        dialog?.window?.let { window ->
            val decorView = requireActivity().window.decorView
            // 安卓12废弃
            if (Build.VERSION.SDK_INT < 31) {
                // Destroying and rebuilding the cache makes the snapshot show the screen as it is
                // now rather than an older cached frame.
                decorView.isDrawingCacheEnabled = true
                decorView.destroyDrawingCache()
                decorView.buildDrawingCache()
                val drawingCache = decorView.drawingCache
                // Blurring a 0.4-scale copy is cheaper; a 1080x2400 screen becomes 432x960, and a
                // radius of 19 pixels there spreads over about 47 pixels once the bitmap is
                // stretched to full size.
                val scaleBitmap = Bitmap.createScaledBitmap(
                    drawingCache, Math.round(drawingCache.width * 0.4f), Math.round(drawingCache.height * 0.4f), false
                )
                // Gives the blur a separate output bitmap, so the script reads from scaleBitmap
                // and writes into blurBitmap.
                val blurBitmap = Bitmap.createBitmap(scaleBitmap)
                val renderScript = RenderScript.create(requireActivity())
                val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                val input = Allocation.createFromBitmap(renderScript, scaleBitmap)
                val output = Allocation.createFromBitmap(renderScript, blurBitmap)
                val radius = 19f
                blurScript.setRadius(radius)
                blurScript.setInput(input)
                blurScript.forEach(output)
                output.copyTo(blurBitmap)
                input.destroy()
                output.destroy()
                blurScript.destroy()
                renderScript.destroy()
                // Bitmap.createBitmap can hand back its source object, so the scaled bitmap is
                // recycled only when it is a different object from the one kept for display.
                if (scaleBitmap !== blurBitmap) {
                    scaleBitmap.recycle()
                }
                blurredBitmap = blurBitmap
                window.setBackgroundDrawable(BitmapDrawable(resources, blurredBitmap))
                drawingCache.recycle()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // 退出时释放内存
        blurredBitmap?.apply {
            // The isRecycled check stops a second dismiss from recycling the same bitmap twice.
            if (!isRecycled) {
                recycle()
            }
        }
        super.onDismiss(dialog)
    }

    class LanguageAdapter(private val context: Context, private val onItemSelected: (Int) -> Unit) : RecyclerView.Adapter<LanguageViewHolder>() {
        /**
         * Item order here defines the position numbers that initViews maps to and from locales.
         */
        private val languages = context.resources.getStringArray(R.array.language_select_items)
        /**
         * Read in onBindViewHolder, so after changing it the affected positions must be notified
         * for the highlight to move.
         */
        var selectedPosition = 0

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val value = languages[position]
            val selected = selectedPosition == position
            holder.binding.apply {
                title.text = value
                indicator.isSelected = selected
                root.apply {
                    // The selected row is shown in the accent color, and every other row is reset
                    // to the default color so recycled views do not keep an old highlight.
                    title.setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorAccent else R.color.color_22162E ))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.dia_language_selected_item, parent, false)
            return LanguageViewHolder(DiaLanguageSelectedItemBinding.bind(view)).apply {
                binding.root.setOnClickListener {
                    // adapterPosition is read when the click happens, not when the holder is
                    // created, so the reported index stays correct as holders are reused.
                    onItemSelected(adapterPosition)
                }
            }
        }
    }

    class LanguageViewHolder(val binding: DiaLanguageSelectedItemBinding) : RecyclerView.ViewHolder(binding.root)
}
