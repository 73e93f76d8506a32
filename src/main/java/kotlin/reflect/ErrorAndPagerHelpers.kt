// The app's request-error helper that callers reach under this name.
package kotlin.reflect

import androidx.viewpager2.widget.ViewPager2
import app.network.rx.ErrorResolver
import com.elritix.common.exception.ResolvedErrorException
import net.lucode.hackware.magicindicator.MagicIndicator
import pager.IndicatorPageChangeCallback

object ErrorAndPagerHelpers {
    /** The failure as the app's resolved error, with its code and desc. */
    @JvmStatic
    fun resolveError(error: Throwable): ResolvedErrorException = ErrorResolver.resolveError(error)

    /** Ties [indicator] to [pager]: the pager's page events move the indicator. */
    @JvmStatic
    fun bindIndicatorToPager(pager: ViewPager2, indicator: MagicIndicator) {
        pager.registerOnPageChangeCallback(IndicatorPageChangeCallback(indicator))
    }
}
