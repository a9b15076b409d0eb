/*
 * One onboarding step: two image resource ids, a name and completion.
 */
package lorvabex.common.onboarding.model

data class IncompleteProfileModel(
    val statusImage: Int,
    val stepImage: Int,
    val stepName: String,
    val isCompleted: Boolean
)
