/*
 * Mutable holder of an Int icon, title and description; as a plain class it compares by reference.
 */
package lorvabex.utils.model

class InvestmentRoutes(var routeIcon: Int, var routeTitle: String, var routeDescription: String)
