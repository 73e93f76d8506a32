package hooks

/** Callbacks the application sets at start. */
object AppHooks {
    var primaryHook: () -> Unit = {}
    var secondaryHook: () -> Unit = {}
}
