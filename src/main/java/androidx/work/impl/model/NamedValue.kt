/*
 * Immutable pair of a non-null name and a nullable string b.
 */
package androidx.work.impl.model

class NamedValue(@JvmField val name: String,
          @JvmField val b: String?)
