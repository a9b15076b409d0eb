/*
 * Groups three header-name strings as compile-time constants that request code can use instead of
 * literals.
 */
package lorvabex.broker.bseOnboarding

/**
 * Header names of the broker's BSE profile requests (BrokerBse_ProfileBrokerActivity).
 */
object KeyConstants {
    const val AUTHORIZATION = "Authorization"
    const val COOKIE = "cookie"
    const val USER_TYPE_ID = "userTypeId"
}
