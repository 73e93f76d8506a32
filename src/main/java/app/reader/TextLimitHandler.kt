/*
 * Reacts to text changes in the report dialog's description field. Type 0 shows the current length
 * in the counter, and any other type sets the counter to 500 and deletes everything after the
 * 500th character.
 */
package app.reader

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.binding.ReportIssueBinding
import rx.textview.TextViewAfterTextChangeEvent

class TextLimitHandler(private val dialog: ReportIssueDialog, private val type: Int) : (TextViewAfterTextChangeEvent) -> Unit {

    override fun invoke(event: TextViewAfterTextChangeEvent) {
        val binding = dialog.binding as ReportIssueBinding
        when (type) {
            0 -> {
                // A null editable counts as length 0, which shows 0 in grey, and any text turns
                // the counter to the accent color.
                binding.editCount.text = event.editable?.length?.toString() ?: "0"
                val len = event.editable?.length ?: 0
                if (len > 0) {
                    binding.editCount.setTextColor(ContextCompat.getColor(dialog.requireContext(), R.color.colorAccent))
                } else {
                    binding.editCount.setTextColor(Color.parseColor("#898989"))
                }
            }
            else -> {
                // Cut the input back to 500 characters.
                binding.editCount.setText("500")
                event.editable?.delete(500, event.editable?.length ?: 0)
            }
        }
    }
}
