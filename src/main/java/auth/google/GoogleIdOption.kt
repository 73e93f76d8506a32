/*
 * Builds a credential option for a Google ID token from serverClientId, handing the same kind of
 * request bundle to the p_2 base twice.
 */
package auth.google

import androidx.credentials.p_2
import com.bumptech.glide.AppWorkFacade

class GoogleIdOption(val serverClientId: String) :
    p_2(
        2000,
        AppWorkFacade.createSignInRequestBundle(serverClientId),
        AppWorkFacade.createSignInRequestBundle(serverClientId),
        "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
        emptySet(),
        true,
        true,
    ) {
    init {
        // This check runs after the superclass arguments, including both bundles, have been built.
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
    }
}
