package app.model

/**
 * The social accounts bound to the user, one entry a site.
 */
data class BindAccount(val accounts: List<AccountList>)
