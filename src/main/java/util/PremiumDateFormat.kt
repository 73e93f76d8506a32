package util

import android.content.Context
import com.fentalix.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A voucher's date (epoch milliseconds) in the app's minute-precision date format. */
fun Context.formatDateForPremium(millis: Long): String =
    SimpleDateFormat(getString(R.string.datetime_format_minute), Locale.getDefault()).format(Date(millis))
