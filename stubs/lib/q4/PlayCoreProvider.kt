// Stand-in: a provider step under its shrunk name (internal to the served Play core library): zza gives the value.
package q4

interface PlayCoreProvider {
    fun zza(): Any?
}
