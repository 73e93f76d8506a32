package network

/** Gives the request headers as they stand at the moment of the call. */
interface HeaderProvider {
    fun current(): RequestHeaders
}
