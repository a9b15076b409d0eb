/*
 * Callback through which the filter sheet hands its chosen category and fund selection to the
 * screen.
 */
package lorvabex.common.topscheme.callback

/**
 * The filter sheet was applied: objective (category) id and name, fund id and name, fund-pick flag.
 */
interface OnBottomFilterClickListener {
    fun onCategoryClick(
        returnChosenCategory: String, mObjectiveNameSelected: String,
        returnChosenFund: String, mFundNameSelected: String, mFundP: String
    )
}
