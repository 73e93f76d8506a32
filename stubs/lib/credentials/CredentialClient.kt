// Stand-in for the identity-credentials client (internal to play-services-identity-credentials): the connected service it sends
// requests to.
package credentials

class CredentialClient(@JvmField val service: CredentialService)
