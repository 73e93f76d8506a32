package app.model

data class RankingBookList(val title: String, val list: ArrayList<Any>) {
    // list comes before title in hashing and printing
    override fun hashCode(): Int = list.hashCode() * 31 + title.hashCode()

    override fun toString(): String = "RankingBookList(list=$list, title=$title)"
}
