/*
 * Search results reuse the fund-pick rows and their listener mapping.
 */
package lorvabex.common.topscheme.adapter

import android.content.Context
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener as TopSchemeClickListener
import org.json.JSONObject

/**
 * Scheme search results, showing the return of the chosen period.
 */
class SearchSchemeAdapter(context: Context, listener: TopSchemeClickListener) :
    FundPickListListAdapter(context, listener) {

    /**
     * Passes empty strings for setAdapter's last two arguments; the list and chosen return go
     * through unchanged.
     */
    fun setAdapter(list: List<JSONObject>, selectedReturn: String) = setAdapter(list, selectedReturn, "", "")
}
