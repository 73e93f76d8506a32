package app.model

/**
 * Entries in all three lists may be null. Only classList is mutable.
 */
data class PersonalTagAndClass(
    val choiceTagList: List<TagItem?>,
    val removeTagList: List<TagItem?>,
    val classList: ArrayList<ConcatSubclass?>,
)
