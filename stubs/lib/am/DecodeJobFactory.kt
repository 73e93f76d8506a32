// Stand-in for Glide's decode-job factory (Engine.DecodeJobFactory, package-private in the served Glide 4.16): the disk cache
// provider [c] and the job pool [d] each new decode job gets.
package am

class DecodeJobFactory(@JvmField val c: Any?, @JvmField val d: Any?)
