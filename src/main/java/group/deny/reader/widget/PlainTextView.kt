package group.deny.reader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Chapter text shown as plain, unstyled text.
 */
class PlainTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
