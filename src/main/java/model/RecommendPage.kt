package model

/** A channel's recommendation page: its title and the recommendation lists in order. */
data class RecommendPage(
    val title: String,
    val items: List<Recommend3>
)
