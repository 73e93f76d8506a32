/*
 * Holds a nullable string a together with a progress Data value.
 */
package androidx.work.impl.model

class WorkProgressEntry(@JvmField val a: String?, @JvmField val progress: androidx.work.Data)
