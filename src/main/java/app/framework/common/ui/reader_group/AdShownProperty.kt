/*
 * Boolean property delegate that reacts only to a false-to-true change: it reloads the ad through
 * the fragment's adDelegate, then refreshes the chapter-end ad.
 */
package app.framework.common.ui.reader_group

import delegates.ObservableDelegate
import kotlin.reflect.KProperty

/**
 * 布尔属性委托
 * 值由 false 变为 true 时，重新加载广告并更新章末广告
 */
class AdShownProperty(
    initialValue: Boolean,
    private val fragment: WelvaNoFragment
) : ObservableDelegate<Boolean>(initialValue) {
    override fun afterChange(oldValue: Boolean, newValue: Boolean, property: KProperty<*>) {
        // 仅在 false -> true 时触发
        if (!oldValue && newValue) {
            fragment.adDelegate.loadAd(fragment)
            fragment.updateChapterEndAd()
        }
    }
}
