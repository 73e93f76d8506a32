/*
 * Supplies the lazy values of ShareDialogFragment, one per type. Type 0 builds the full-screen
 * loading dialog, and types 1 to 3 read the title, des and img_url arguments. Any other type reads
 * the link argument.
 */
package app.share

import com.fentalix.app.R
import com.fentalix.app.ui.payment.LoadingDialog

class ShareArgumentSupplier(val fragment: ShareDialogFragment, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // requireContext needs the fragment attached, so the loading dialog can be built
                // only then.
                val context = fragment.requireContext()
                return LoadingDialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
            }
            1 -> {
                val arguments = fragment.getArguments()
                if (arguments != null) {
                    val string = arguments.getString("title")
                    if (string != null) {
                        return string
                    }
                }
                // A missing title falls back to an empty string, so ShareClickListener can cast it
                // to a non-null String.
                return ""
            }
            2 -> {
                val arguments = fragment.getArguments()
                // Description and image URL stay null when missing; callers test them for null or
                // empty.
                return if (arguments != null) arguments.getString("des") else null
            }
            3 -> {
                val arguments = fragment.getArguments()
                return if (arguments != null) arguments.getString("img_url") else null
            }
            else -> {
                val arguments = fragment.getArguments()
                if (arguments != null) {
                    val string = arguments.getString("link")
                    if (string != null) {
                        return string
                    }
                }
                // The link falls back to an empty string too, which the type 1 share casts to
                // String.
                return ""
            }
        }
    }
}
