// Stand-in for the billing library's proxy activity result callback (internal to the served billing library): told the result
// of the external offer dialog the proxy activity started.
package result

interface ResultCallback {
    fun onOfferResult(output: Any?)
}
