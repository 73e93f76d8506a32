package com.google.common.reflect

import provider.InstanceProvider

/**
 * App code the shrinker moved into this package: a holder of three values that callers read as
 * b, c and d. Built from three providers, get() builds a new holder from the values they hand out.
 */
class ProviderTriple(@JvmField var b: Any?, @JvmField var c: Any?, @JvmField var d: Any?) : InstanceProvider<Any?> {

    override fun get(): Any? =
        ProviderTriple((b as InstanceProvider<*>).get(), (c as InstanceProvider<*>).get(), (d as InstanceProvider<*>).get())
}
