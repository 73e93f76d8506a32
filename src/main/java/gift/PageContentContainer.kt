package gift

/** The argument key of the gifts a gift page lists (an ArrayList of RewardItem). */
object PageContentContainer {
    const val GIFT_LIST_ARG = "gift_list"
}
