// Stand-in for the LINE SDK's stored access token (no registry serves the LINE SDK): the token string sent as the bearer token.
package model

class AccessTokenInfo(@JvmField val accessToken: String)
