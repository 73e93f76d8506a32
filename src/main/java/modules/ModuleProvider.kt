package modules

/** Makes a new value each time it is asked. */
interface ModuleProvider {
    fun create(): Any
}
