package guide

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R

/**
 * Shown once in the reader: a long press on the text selects a paragraph to comment on or share.
 */
class LongPressGuideDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.reader_long_press_guide)
            .setPositiveButton(R.string.confirm, null)
            .create()
}
