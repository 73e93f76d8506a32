// Stand-in for the LINE SDK's authorised API call (no registry serves the LINE SDK): a request made with the current access token.
package lineapi

import lineresult.ApiResponse
import model.AccessTokenInfo

interface ApiCall<T> {
    fun sendChange(accessToken: AccessTokenInfo): ApiResponse<T>
}
