package group.deny.snsauth

/** The outcome of one sign-in through [AuthFragment], for the sign-in of [authType]. */
sealed class EmailEvent(val authType: AuthType)

/** Signed in; [params] holds the provider's tokens ("token", "idToken", "serverAuthCode"). */
class SuccessEvent(val params: Map<String, String?>, authType: AuthType) : EmailEvent(authType)

class CancelEvent(val code: Int, authType: AuthType) : EmailEvent(authType)

class ErrorEvent(val code: Int, authType: AuthType) : EmailEvent(authType)

/** Where GoogleLoginManager hands its sign-in intent or its result. */
interface AuthResultListener {
    fun startAuthOrDeliver(intent: android.content.Intent?, event: EmailEvent?)
}
