package provider

/** Hands out one value on request; the transport and splash factories are read through it. */
interface InstanceProvider<T> {
    fun get(): T
}
