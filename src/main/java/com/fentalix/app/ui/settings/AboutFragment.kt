/*
 * Shows the About screen. The binding is inflated without attaching to the container, and
 * onViewCreated sets the version label and gives each clickable view an AboutClickListener.
 */
package com.fentalix.app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AboutBinding
import com.fentalix.app.BaseBindingFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class AboutFragment : BaseBindingFragment<AboutBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AboutBinding {
        return AboutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            aboutVersion.text = "Ver 2.5.5 build 472f97ad53"
            toolbar.setNavigationOnClickListener(AboutClickListener(this@AboutFragment, 0))
            aboutTerms.setOnClickListener(AboutClickListener(this@AboutFragment, 1))
            aboutPrivacy.setOnClickListener(AboutClickListener(this@AboutFragment, 2))
            copyright.setOnClickListener(AboutClickListener(this@AboutFragment, 3))
        }
    }
}
