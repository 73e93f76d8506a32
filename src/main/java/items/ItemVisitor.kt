package items

/** Visits the int values of an ItemSink one by one (OfflineManager joins them into its StringBuilder). */
interface ItemVisitor {
    fun visit(item: ItemSink, value: Int)
}
