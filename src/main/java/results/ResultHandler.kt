package results

import com.google.firebase.components.ComponentContainer

/** Builds a component from the container that holds its dependencies. */
interface ResultHandler {
    fun getComponents(container: ComponentContainer?): Any
}
