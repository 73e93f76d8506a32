/*
 * Pairs chosen and removed tag names with book classes; any entry may be null.
 */
package app.model

data class PersonalTagAndClass(
    val choiceTagList: List<String?>,
    val removeTagList: List<String?>,
    val classList: ArrayList<BookClass?>,
)
