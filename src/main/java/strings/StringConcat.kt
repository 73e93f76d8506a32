package strings

/** Joins the texts of its parts, in order, into one string (cache keys). */
object StringConcat {

    @JvmStatic
    fun concat(first: Any?, separator: String, second: Any?): String = "$first$separator$second"
}
