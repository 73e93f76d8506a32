/*
 * Opens the tag book list screen for the given name, passing null as the last argument.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.home.tag.TagBookListActivity

class GenerateExtraView1(private val owner: WelvaNoFragment) : (String) -> Unit {
    override fun invoke(name: String) {
        TagBookListActivity.start(owner.requireContext(), name, null)
    }
}
