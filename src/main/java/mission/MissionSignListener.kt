package mission

import app.model.WelfareSignItem

/**
 * What the rewards page does with the check-in row: a tap on today's day signs in, the rule link
 * shows the check-in rules.
 */
interface MissionSignListener {
    fun onSignListener(item: WelfareSignItem)

    fun onRuleClicked()
}
