/*
 * One listener class serves four ProfileFragment views, and the action value picks the behaviour.
 * 0 goes back, 1 opens the image-only photo picker whose result reaches ProfileAvatarHandler, and
 * 2 opens nickname editing, or login when the user id is 0. Any other value opens reading
 * preferences. onViewCreated passes 0 to 3 for the toolbar navigation, top header, nickname group
 * and reading-preference row.
 */
package profile

import android.content.Intent
import android.view.View
import com.fentalix.app.ui.profile.nickname.NickNameActivity
import com.fentalix.app.ui.reading_preference.ReadingPreferenceActivity
import app.provider3.ServiceLocator
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.fentalix.app.ui.login.LoginActivity

class ProfileClickListener(private val fragment: ProfileFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> fragment.activity?.onBackPressed()
            1 -> {
                // Uses the launcher that ProfileFragment registers at construction; this is how a
                // header tap starts the avatar change.
                fragment.activityResultLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
            }
            2 -> if (ServiceLocator.getUserId() != 0) {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, NickNameActivity::class.java))
            } else {
                fragment.requireContext().startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
            }
            else -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, ReadingPreferenceActivity::class.java))
            }

        }
    }

}
