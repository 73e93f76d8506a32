package app.comparison

/**
 * Compares comparables in natural order when [order] is 0, and in reverse order otherwise.
 */
class OrderComparator(val order: Int) :
  Comparator<Comparable<Any?>> {
  override fun compare(
    o1: Comparable<Any?>,
    o2: Comparable<Any?>
  ): Int {
    // Any nonzero order reverses, so 1 and -1 behave alike.
    return when (order) {
      0 -> o1.compareTo(o2)
      else -> o2.compareTo(o1)
    }
  }

  /**
   * Returns the shared opposite instance rather than a new wrapper.
   */
  override fun reversed(): Comparator<Comparable<Any?>> =
    when (order) {
      0 -> REVERSE_ORDER
      else -> NATURAL_ORDER
    }

  companion object {
    @JvmField
    val NATURAL_ORDER = OrderComparator(0)

    @JvmField
    val REVERSE_ORDER = OrderComparator(1)
  }
}
