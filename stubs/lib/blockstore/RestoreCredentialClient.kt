// Stand-in for the Block Store restore-credential client (internal to play-services-auth-blockstore): the connected service it
// sends requests to.
package blockstore

class RestoreCredentialClient(@JvmField val service: RestoreCredentialService)
