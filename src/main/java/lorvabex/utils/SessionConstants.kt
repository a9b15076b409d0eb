package lorvabex.utils

/**
 * Keys for values kept through AppSession.getUserData / setUserData.
 */
object SessionConstants {
    /** The NSE account (IIN) number of the client, shown as the payment account. */
    const val CLIENT_NSE_ACCOUNT_NUMBER = "clientNseAccountNumber"
}
