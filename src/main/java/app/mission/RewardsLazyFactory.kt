/*
 * Produces each of MissionFragment's lazy values and the activity-center click action from one
 * invoke selected by kind, so the caller casts the result to the type it expects. A new kind needs
 * both a branch here and a matching cast at the caller.
 */
package app.mission

import android.content.Intent
import com.fentalix.app.FentaLixApplication
import com.fentalix.app.R
import com.fentalix.app.ui.activitycenter.ActivityCenterActivity
import app.dialog2.LoadingDialog
import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider

// Supplies the fragment's lazy values and the activity center callback, chosen by kind.
class RewardsLazyFactory(val owner: MissionFragment, val kind: Int) : Function0<Any?> {
    /**
     * Kind 0 starts ActivityCenterActivity and yields Unit. Every kind other than 0, 1 and 2, not
     * only 3, reads the navigator's first type-10 group and yields null if any link is missing.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = owner.requireContext()
            context.startActivity(Intent(context, ActivityCenterActivity::class.java))
        }
        // The key joins the default prefix and the class's qualified name, which is the key plain
        // get(Class) would use.
        1 -> ViewModelProvider(owner.viewModelStore, ViewModelFactory(27), owner.defaultViewModelCreationExtras).get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + (WelfareViewModel::class.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")), WelfareViewModel::class.java) as WelfareViewModel
        2 -> {
            val context = owner.requireContext()
            val loadingDialog = LoadingDialog(context)
            loadingDialog.message2 = owner.getString(R.string.loading_message)
            loadingDialog
        }
        else -> {
            (owner.requireContext().applicationContext as FentaLixApplication).navigator?.groups?.firstOrNull { it.type == 10 }?.items?.filter { it.status == 1 }
        }
    }
}
