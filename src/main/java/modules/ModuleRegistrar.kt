package modules

/** Told the result of a module registration. */
interface ModuleRegistrar {
    fun onResult(input: Any?)
}
