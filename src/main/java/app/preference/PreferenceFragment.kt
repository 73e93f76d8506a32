/*
 * A preference screen where the user picks one of two sections. It is shown either as a guide
 * (source 0) or with a toolbar. sectionType is loaded from stored preferences when the view is
 * created, is changed by the two option views and mirrored by updateSelection. On confirm it is
 * written to two stores, this fragment is popped and the app language is reported to analytics.
 */
package app.preference

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.fentalix.app.R
import com.fentalix.app.ui.library.BackPressCallback
import com.xm.analytics.SensorsAnalytics
import app.binding.PreferenceSelectBinding
import app.provider3.ServiceLocator
import app.navigation.MessageHelper
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject

/**
 * 偏好设置选择页
 */
class PreferenceFragment : Fragment() {

    /**
     * Missing arguments and a missing "source" key both give 0, the guide mode.
     */
    private val sourceArg: Int by lazy { arguments?.getInt("source") ?: 0 }
    /**
     * The ViewModel is scoped to the activity's ViewModelStore under the default-style key, so
     * anything else in the same activity that asks for PreferenceViewModel with the default key
     * gets this same instance.
     */
    private val viewModel = kotlin.lazy {
        val activity = requireActivity()
        val provider = ViewModelProvider(activity.viewModelStore, PreferenceViewModel.Factory(), activity.defaultViewModelCreationExtras)
        val modelClass = PreferenceViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass.java)
    }
    private var binding: PreferenceSelectBinding? = null
    private var sectionType: Int = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PreferenceSelectBinding.bind(inflater.inflate(R.layout.fragment_preference, container, false))
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps no views alive after the view is destroyed. The
        // binding!! calls in the listeners rely on the view still existing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 标记Preference已经展示过
        viewModel.value.preferenceRepo.coreStore.preferences.putBoolean("show_preference_guide", false)

        // 获取性别选择
        sectionType = ServiceLocator.provideTaskRepository().coreStore.preferences.getInt(1, "gender_section")
        
        // 根据来源显示/隐藏工具栏
        binding!!.toolbar.visibility = if (sourceArg == 0) View.INVISIBLE else View.VISIBLE
        // The toolbar and the tips are opposites: source 0 shows the tips and hides the toolbar,
        // and any other source shows the toolbar.
        binding!!.tips.visibility = if (sourceArg != 0) View.GONE else View.VISIBLE

        updateSelection()

        binding!!.toolbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(requireActivity())
        }

        binding!!.girl.setOnClickListener {
            if (sectionType != 1) {
                sectionType = 1
                updateSelection()
            }
        }
        binding!!.boy.setOnClickListener {
            if (sectionType != 2) {
                sectionType = 2
                updateSelection()
            }
        }

        binding!!.confirm.setOnClickListener {
            // 保存Preference
            val preferenceViewModel = viewModel.value
            preferenceViewModel.sectionRepo.coreStore.preferences.putInt(sectionType, "section")
            preferenceViewModel.preferenceRepo.coreStore.preferences.putInt(sectionType, "gender_section")
            // popBackStack only enqueues the pop, so the fragment is still attached when
            // requireContext is called below.
            parentFragmentManager.popBackStack()
            
            // 更新SensorsData
            val languageTag = ServiceLocator.getLanguageTag()
            val data = JSONObject()
            data.put("app_first_language", languageTag)
            SensorsAnalytics.sensorsDataApi?.profileSetOnce(data)
            SensorsAnalytics.setAppLanguage(languageTag)

            MessageHelper.open(requireContext(), "")
        }
    }

    private fun updateSelection() {
        binding!!.girl.isSelected = sectionType == 1
        // Any value other than 1 selects boy, so a stored value outside 1 and 2 still shows one
        // option chosen.
        binding!!.boy.isSelected = sectionType != 1
    }
}
