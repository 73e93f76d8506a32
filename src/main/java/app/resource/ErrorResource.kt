/*
 * Carries an error code and message as a ResourceState value.
 */
package app.resource

data class ErrorResource(val code: Int, val message: String) : ResourceState() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
