/*
 * Builds the reader's settings panel as a FrameLayout that inflates its layout into itself and
 * stores each control in a field in the constructor. onFinishInflate then attaches a listener to
 * each interactive control, each built from this view and an integer tag. The public set* methods
 * work the other way, pushing saved state such as theme, font, text size, animation, brightness
 * and night mode into the controls. The two callback fields are filled through their setters, and
 * onMeasure keeps the panel no taller than two-thirds of the screen.
 */
package com.fentalix.app.ui.reader

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.graphics.toColorInt
import com.fentalix.app.R
import com.fentalix.app.widgets.SegmentSeekBar
import app.dispatch4.TaggedDelegate
import com.fentalix.app.FunctionAdapter
import com.jakewharton.rxbinding3.view.clicks
import app.holder.TaggedWrapper
import app.reader.ChapterJumpListener
import app.reader.RadioCheckListener
import app.reader.ReaderSeekBarListener
import reader.ReaderSettingChangeListener
import app.reader.ReaderSettingClickListener
import app.reader.ReaderSettingHolder
import reader.ReaderViewModel
import util.DensityUtils
import elritix.io.component.widget.RadioGroupLayout
import java.util.concurrent.TimeUnit

class ReaderSettingView : FrameLayout {

    val lineIds = listOf(
        R.id.reader_setting_line_1, R.id.reader_setting_line_3, R.id.reader_setting_line_2,
        R.id.reader_setting_line_default
    )

    /**
     * setAnimation indexes this list, so index 0 (flip) is also the option checked for any index
     * outside 0 to 3.
     */
    val animationIds = listOf(
        R.id.reader_setting_animation_flip, R.id.reader_setting_animation_shift,
        R.id.reader_setting_animation_vertical, R.id.reader_setting_animation_fade
    )

    /**
     * Maps each theme radio id to a theme key. setTheme looks up a radio by these keys, and
     * setFontProgress picks bar colors by the same strings, so a key renamed here must also be
     * renamed there.
     */
    val themeChecked = mapOf(
        R.id.reader_setting_theme_1 to "theme.1",
        R.id.reader_setting_theme_2 to "theme.2",
        R.id.reader_setting_theme_3 to "theme.3",
        R.id.reader_setting_theme_4 to "theme.4",
        R.id.reader_setting_theme_5 to "theme.5",
        R.id.reader_setting_theme_6 to "night_theme"
    )

    /**
     * Font sizes in sp for the font bar's steps. setTextSize converts each one through
     * DensityUtils.sp and takes the first that reaches the target, so the list must stay ascending
     * for that search to land on the nearest step.
     */
    private val fontSizeValues = arrayOf(14, 16, 18, 20, 22, 24, 26)

    /**
     * Index 0 (system) is what setTextFont checks for any type other than LATO or LIBRE.
     */
    private val fontStyleIds = listOf(
        R.id.reader_setting_font_system,
        R.id.reader_setting_font_lato,
        R.id.reader_setting_font_libre
    )

    /**
     * Every lateinit view below is assigned in the constructor; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var autoProgressSeekBar: SeekBar
    lateinit var autoExitView: TextView
    internal lateinit var autoReadingView: View
    internal lateinit var currentView: View
    internal lateinit var displayRoot: View

    lateinit var brightnessLabel: TextView
    lateinit var brightnessProgressSeekBar: SeekBar
    internal lateinit var brightnessSystemTextView: TextView
    /** Whether the screen follows the system brightness; the brightness bar is off while it does. */
    var useSystemBrightness = false

    private lateinit var themeGroup: RadioGroupLayout
    lateinit var themeLabel: TextView

    lateinit var fontLabel: TextView
    internal lateinit var fontProgressBar: SegmentSeekBar
    lateinit var fontSmallImageView: ImageView
    lateinit var fontBigImageView: ImageView

    lateinit var fontStyleView: TextView
    private lateinit var fontStyleGroup: RadioGroup

    lateinit var lineLabel: TextView
    private lateinit var line1: View
    private lateinit var line2: View
    private lateinit var line3: View
    private lateinit var defaultLine: TextView

    lateinit var animationLabel: TextView
    private lateinit var animationGroup: RadioGroupLayout

    lateinit var previousTextView: View
    lateinit var nextTextView: View

    lateinit var progressSeekBar: SeekBar
    lateinit var progressTextView: TextView

    lateinit var catalogView: TextView
    lateinit var modeView: TextView
    lateinit var displayView: TextView
    lateinit var sendCommentsView: TextView

    lateinit var autoFastView: TextView
    lateinit var autoSlowView: TextView
    internal lateinit var autoUnlockSwitch: SwitchCompat

    lateinit var fontSystemView: TextView
    lateinit var fontLatoView: TextView
    lateinit var fontLibreView: TextView

    lateinit var divider: View

    @JvmField
    var settingChangeListener: ReaderSettingChangeListener? = null

    @JvmField
    var menuEventListener: ReaderViewModel? = null

    @JvmField
    var enabled = true

    /**
     * Gives the font bar three colors for a theme key. Every day theme shares the same two
     * resource colors and differs only in the third, while night_theme uses three resources of its
     * own. A key matching no branch leaves the bar's colors as they were.
     */
    fun setFontProgress(theme: String) {
        // Each hex string is wrapped in a ColorDrawable only so its color can be read back as an
        // Int below.
        val firstThemeColor = ColorDrawable("#F1E8D7".toColorInt())
        val secondThemeColor = ColorDrawable("#F3D89C".toColorInt())
        val thirdThemeColor = ColorDrawable("#F0D0DE".toColorInt())
        val fourthThemeColor = ColorDrawable("#FFFFFF".toColorInt())
        val fifthThemeColor = ColorDrawable("#B3D4B4".toColorInt())
        when (theme) {
            "theme.1" -> fontProgressBar.setColors(
                getColor(context, R.color.color_8022162e),
                getColor(context, R.color.color_1a22162e),
                firstThemeColor.color
            )
            "theme.2" -> fontProgressBar.setColors(
                getColor(context, R.color.color_8022162e),
                getColor(context, R.color.color_1a22162e),
                secondThemeColor.color
            )
            "theme.3" -> fontProgressBar.setColors(
                getColor(context, R.color.color_8022162e),
                getColor(context, R.color.color_1a22162e),
                thirdThemeColor.color
            )
            "theme.4" -> fontProgressBar.setColors(
                getColor(context, R.color.color_8022162e),
                getColor(context, R.color.color_1a22162e),
                fourthThemeColor.color
            )
            "theme.5" -> fontProgressBar.setColors(
                getColor(context, R.color.color_8022162e),
                getColor(context, R.color.color_1a22162e),
                fifthThemeColor.color
            )
            "night_theme" -> {
                fontProgressBar.setColors(
                    getColor(context, R.color.color_99fff),
                    getColor(context, R.color.color_1afff),
                    getColor(context, R.color.color_1C1C1C)
                )
            }
        }
    }

    /**
     * View.inflate with this as the parent attaches the layout's children to this view and returns
     * this, so every findViewById below searches the inflated children. This is the only
     * constructor, so the view needs an AttributeSet argument, which XML inflation supplies.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val root = View.inflate(context, R.layout.reader_setting_layout, this)
        displayRoot = root.findViewById(R.id.reader_setting_display_root)
        currentView = root.findViewById(R.id.reader_setting_current)
        autoReadingView = root.findViewById(R.id.reader_setting_auto_reading)
        brightnessProgressSeekBar = root.findViewById(R.id.reader_setting_brightness_progress)
        brightnessSystemTextView = root.findViewById(R.id.reader_setting_brightness_system)
        line1 = root.findViewById(R.id.reader_setting_line_1)
        line2 = root.findViewById(R.id.reader_setting_line_2)
        line3 = root.findViewById(R.id.reader_setting_line_3)
        defaultLine = root.findViewById(R.id.reader_setting_line_default)
        animationGroup = root.findViewById(R.id.reader_setting_animation)
        themeGroup = root.findViewById(R.id.reader_setting_theme)
        fontProgressBar = root.findViewById(R.id.reader_setting_font_progress)
        fontBigImageView = root.findViewById(R.id.reader_setting_font_big)
        fontSmallImageView = root.findViewById(R.id.reader_setting_font_small)
        fontStyleGroup = root.findViewById(R.id.reader_setting_font_style_layout)

        brightnessLabel = root.findViewById(R.id.reader_setting_brightness_label)
        themeLabel = root.findViewById(R.id.reader_setting_theme_label)
        fontLabel = root.findViewById(R.id.reader_setting_font_label)
        fontStyleView = root.findViewById(R.id.reader_setting_font_style)
        lineLabel = root.findViewById(R.id.reader_setting_line_label)
        animationLabel = root.findViewById(R.id.reader_setting_animation_label)

        // font style
        fontSystemView = root.findViewById(R.id.reader_setting_font_system)
        fontLatoView = root.findViewById(R.id.reader_setting_font_lato)
        fontLibreView = root.findViewById(R.id.reader_setting_font_libre)

        autoUnlockSwitch = root.findViewById(R.id.reader_setting_auto_unlock)

        previousTextView = root.findViewById(R.id.reader_setting_previous)
        nextTextView = root.findViewById(R.id.reader_setting_next)
        progressSeekBar = root.findViewById(R.id.reader_setting_progress)
        progressTextView = root.findViewById(R.id.reader_setting_progress_text)
        catalogView = root.findViewById(R.id.reader_setting_catalog)
        modeView = root.findViewById(R.id.reader_setting_mode)
        this.displayView = root.findViewById(R.id.reader_settings_display)
        sendCommentsView = root.findViewById(R.id.reader_setting_send_comments)
        autoSlowView = root.findViewById(R.id.reader_setting_auto_slow)
        autoFastView = root.findViewById(R.id.reader_setting_auto_fast)
        autoExitView = root.findViewById(R.id.reader_setting_auto_exit)
        autoProgressSeekBar = root.findViewById(R.id.reader_setting_auto_progress)
        divider = root.findViewById(R.id.divider)

        // A default-line label longer than 8 characters is set to 9sp, otherwise 14sp; the
        // textSize property takes scaled pixels.
        if (defaultLine.text.length > 8) {
            defaultLine.textSize = 9f
        } else {
            defaultLine.textSize = 14f
        }
    }

    /**
     * Listeners are attached here, after the constructor has already filled every lateinit field.
     * Setting max to 17 gives the auto-reading bar 18 positions, 0 to 17.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        autoProgressSeekBar.max = 17

        // Within each listener class the tags used in this method are all different, so each
        // control can be told apart by class plus tag.
        brightnessSystemTextView.setOnClickListener(ReaderSettingClickListener(this, 0))
        brightnessProgressSeekBar.setOnSeekBarChangeListener(
            ReaderSeekBarListener(
                this,
                2
            )
        )

        fontProgressBar.setOnSeekListener(ReaderSettingHolder(this))

        themeGroup.setOnCheckedChangeListener(TaggedWrapper(this, 2))
        line1.setOnClickListener(ReaderSettingClickListener(this, 12))
        line2.setOnClickListener(ReaderSettingClickListener(this, 1))
        line3.setOnClickListener(ReaderSettingClickListener(this, 2))
        defaultLine.setOnClickListener(ReaderSettingClickListener(this, 3))
        animationGroup.setOnCheckedChangeListener(TaggedDelegate(this, 3))

        fontStyleGroup.setOnCheckedChangeListener(RadioCheckListener(this, 0))

        catalogView.setOnClickListener(ReaderSettingClickListener(this, 4))
        modeView.setOnClickListener(ReaderSettingClickListener(this, 5))
        displayView.setOnClickListener(ReaderSettingClickListener(this, 6))
        sendCommentsView.setOnClickListener(ReaderSettingClickListener(this, 7))

        // throttleFirst passes the first click and drops any more clicks in the next 200 ms, so a
        // quick double tap runs the handler once.
        nextTextView.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS)
            .doOnNext(FunctionAdapter(ChapterJumpListener(this, 0), 0))
            .subscribe()
        previousTextView.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS)
            .doOnNext(FunctionAdapter(ChapterJumpListener(this, 1), 1))
            .subscribe()

        progressSeekBar.setOnSeekBarChangeListener(ReaderSeekBarListener(this, 0))

        // font size
        fontBigImageView.setOnClickListener(ReaderSettingClickListener(this, 8))
        fontSmallImageView.setOnClickListener(ReaderSettingClickListener(this, 9))

        autoUnlockSwitch.setOnClickListener(ReaderSettingClickListener(this, 10))
        autoProgressSeekBar.setOnSeekBarChangeListener(ReaderSeekBarListener(this, 1))
        autoExitView.setOnClickListener(ReaderSettingClickListener(this, 11))
    }

    /**
     * Replaces the height spec from the parent with AT_MOST two-thirds of the screen height; width
     * passes through unchanged. Integer division runs first: a 1000 px screen gives 1000 / 3 * 2 =
     * 333 * 2 = 666 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                resources.displayMetrics.heightPixels / 3 * 2,
                MeasureSpec.AT_MOST
            )
        )
    }

    /**
     * Any index outside the list falls back to DEFAULT_VALUE: -1 or 4 both check the flip option,
     * while 2 checks vertical.
     */
    fun setAnimation(animationId: Int) {
        val finalId = if (animationId >= animationIds.size || animationId < 0) DEFAULT_VALUE else animationId
        animationGroup.setChecked(animationIds[finalId])
    }

    /**
     * SeekBar clamps progress into 0..max, so once onFinishInflate has set the max, a value of 20
     * shows as 17.
     */
    fun setAutoReadingSpeed(progress: Int) {
        autoProgressSeekBar.progress = progress
    }

    fun setAutoUnlock(autoUnlock: Boolean) {
        autoUnlockSwitch.isChecked = autoUnlock
    }

    /**
     * When auto is true, the highlighted icon is shown and the bar is disabled so it cannot be
     * dragged. Whatever auto is, the bar is then set to a 0 to 255 range with progress 30. Passing
     * 0 for the other three sides leaves them without a drawable.
     */
    fun setBrightness(auto: Boolean) {
        brightnessSystemTextView.setCompoundDrawablesWithIntrinsicBounds(
            if (auto) R.drawable.ic_reader_brightness_selected else R.drawable.ic_reader_brightness_normal,
            DEFAULT_VALUE,
            DEFAULT_VALUE,
            DEFAULT_VALUE
        )
        brightnessProgressSeekBar.isEnabled = !auto
        brightnessProgressSeekBar.max = 255
        brightnessProgressSeekBar.progress = 30
    }

    fun setMenuEventListener(listener: ReaderViewModel) {
        this.menuEventListener = listener
    }

    /**
     * currentView and displayRoot are shown in turn: when not playing, currentView is visible and
     * displayRoot is gone, and when playing it is the reverse. autoReadingView is hidden in both
     * cases.
     */
    fun setMoreLayout(isPlaying: Boolean) {
        currentView.visibility = if (!isPlaying) View.VISIBLE else View.GONE
        autoReadingView.visibility = View.GONE
        displayRoot.visibility = if (!isPlaying) View.GONE else View.VISIBLE
    }

    /**
     * Swaps the top icons of the four bottom buttons between night and day sets; 0 for the other
     * sides leaves them empty. The selected state on progressTextView lets any state-list
     * resources on it follow night mode.
     */
    fun setNightTheme(night: Boolean) {
        progressTextView.isSelected = night
        if (night) {
            catalogView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_catalog_night,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            modeView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_mode_night,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            displayView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_settings_night,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            sendCommentsView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_detail_night,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            // In night mode the mode button shows the day string, and in day mode (below) it shows
            // the night string.
            modeView.text = context.getString(R.string.reader_setting_day)
        } else {
            catalogView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_catalog_day,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            modeView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_mode_day,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            displayView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_settings_day,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            sendCommentsView.setCompoundDrawablesWithIntrinsicBounds(
                DEFAULT_VALUE,
                R.drawable.ic_reader_detail_day,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            modeView.text = context.getString(R.string.reader_setting_night)
        }
    }

    fun setSettingChangeListener(listener: ReaderSettingChangeListener) {
        this.settingChangeListener = listener
    }

    /**
     * RadioGroup.check also notifies the group's checked-change listener, so after
     * onFinishInflate, setting the font here also runs the RadioCheckListener attached there.
     */
    fun setTextFont(textType: TextFontType) {
        when (textType) {
            TextFontType.LATO -> fontStyleGroup.check(fontStyleIds[1])
            TextFontType.LIBRE -> fontStyleGroup.check(fontStyleIds[2])
            else -> fontStyleGroup.check(fontStyleIds[0])
        }
    }

    fun setTextSize(size: Int) {
        // Progress is one-based: the index of the first size whose DensityUtils.sp value reaches
        // size, plus one. If size matches sp(18), that is index 2, so progress is 3. If size is
        // larger than sp(26), no entry matches (-1), and progress becomes the last step, the same
        // as the biggest size.
        fontProgressBar.setProgress(fontSizeValues.indexOfFirst {
            DensityUtils.sp(it.toFloat()).toInt() >= size
        }.let { if (it == -1) fontSizeValues.size else it + 1 })
    }

    /**
     * Scans every entry and checks the radio whose key matches themeId. The keys are distinct, so
     * at most one radio is checked, and an unknown themeId leaves the group unchanged.
     */
    fun setTheme(themeId: String) {
        themeChecked.forEach {
            if (it.value == themeId) {
                themeGroup.setChecked(it.key)
            }
        }
    }

    companion object {

        /**
         * Used both as resource id 0, meaning no drawable on that side, and as the fallback index
         * into animationIds.
         */
        const val DEFAULT_VALUE = 0
    }

    /** The page-turn choices; hidden for books that keep their own layout. */
    val layoutPageMode: View get() = animationGroup

    /** The font choices; hidden for books that keep their own font. */
    val textPageMode: View get() = fontStyleGroup
}
