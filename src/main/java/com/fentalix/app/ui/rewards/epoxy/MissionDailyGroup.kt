/*
 * Card holding a titled vertical list of daily task rows. Its own controller is attached in init.
 * setModels only stores the rows, and bindGroup, run after the props are set, writes the title and
 * gives the stored rows to the controller for a rebuild.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DailyCardBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelView
import app.model.BenefitItem

// 每日任务
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionDailyGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: DailyCardBinding by lazy {
        DailyCardBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private var controller = MissionDailyGroupController()

    /**
     * Empty until setModels runs. If bindGroup runs first, the nested list is built with no rows.
     */
    private var models: List<EpoxyModel<*>> = emptyList<EpoxyModel<*>>()

    lateinit var title: String

    var dailyListener: ((BenefitItem) -> Unit)? = null

    init {
        binding.dailyList.layoutManager = LinearLayoutManager(context)
        // setController connects the controller's adapter to the nested list.
        binding.dailyList.setController(controller)
    }

    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindGroup() {
        binding.dailyTitle.text = title
        controller.setModels(models)
    }

    fun setModels(models: List<EpoxyModel<*>>) {
        this.models = models
    }

    companion object {
        @JvmField
        val viewTypeDefault = 0
    }
}
