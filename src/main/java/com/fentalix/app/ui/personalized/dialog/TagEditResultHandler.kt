/*
 * Handles results for PersonalizedTagFragment by kind. Kind 0 loads the level-1 list into
 * leftAdapter. Any other kind handles a tapped tag, checking the current tab's limit before an
 * unselected tag is selected.
 */
package com.fentalix.app.ui.personalized.dialog

import app.bookmodel.TagLevel1Data
import com.fentalix.app.R
import app.model.PersonalizedTagDataL3

class TagEditResultHandler(
    private val owner: PersonalizedTagFragment,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val list = value as List<TagLevel1Data>
        owner.leftAdapter.setNewData(list)
            }
            else -> {
                val pair = value as Pair<PersonalizedTagDataL3, Int>
        val item = pair.first
        val parentPosition = pair.second
        // Only a tag with status 0 is checked against the limit; tags with any other status go
        // straight to updateTagSelection.
        if (item.status == 0) {
            val vm = owner.viewModel
            val pos = owner.selectedIndex
            val sum = if (pos == 0) {
                vm.tagList.sumOf {
                    it.selectCount
                }
            } else {
                vm.tagList.sumOf {
                    it.blockCount
                }
            }
            // The tap is denied when the total equals the limit: with includeLimit 20 and 20 tags
            // selected on tab 0, a 21st tap shows the toast, which names both limits.
            val shouldDeny = if (pos == 0) {
                sum == vm.includeLimit
            } else {
                sum == vm.blockLimit
            }
            if (shouldDeny) {
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(owner.requireContext(), owner.getString(R.string.personalized_edit_tag_limit_tip, vm.includeLimit, vm.blockLimit))
            } else {
                vm.updateTagSelection(pos, item)
            }
        } else {
            val vm = owner.viewModel
            val pos = owner.selectedIndex
            vm.updateTagSelection(pos, item)
        }
            }
        }
        return Unit
    }
}
