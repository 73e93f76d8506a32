/*
 * Bundles the welfare center and two popup entries, each a ReaderWelfare.
 */
package app.model

data class ReaderWelfareCenter(
    val welfareCenter: ReaderWelfare,
    val similarBookPupop: ReaderWelfare,
    val adsTipsPopup: ReaderWelfare,
)
