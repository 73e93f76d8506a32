package app.bookmodel

/** A tag chip of the block popup: type 1 is a label, type 0 the book's class (with its subclassId). */
data class BlockPopData(
    val label: String,
    val type: Int = 1,
    val subclassId: Int = 0
)
