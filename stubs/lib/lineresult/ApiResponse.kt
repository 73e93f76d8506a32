// Stand-in for the LINE SDK's API result (com.linecorp.linesdk is a stand-in too, no registry serves it): a value on success, or
// the HTTP status and message of the failure.
package lineresult

class ApiResponse<T>(@JvmField val value: T?, @JvmField val httpStatus: Int, @JvmField val errorMessage: String?) {
    val isSuccess: Boolean get() = errorMessage == null
}
