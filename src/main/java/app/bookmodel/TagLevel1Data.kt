package app.bookmodel

/** A top-level tag group in the tag dialog's left list, with its selected and blocked counts. */
data class TagLevel1Data(
    val name: String,
    val selectCount: Int,
    val blockCount: Int
)
