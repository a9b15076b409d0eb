/*
 * Top-scheme rows reuse the fund-pick adapter and its listener mapping.
 */
package lorvabex.common.topscheme.adapter

import android.content.Context
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener as TopSchemeClickListener
import org.json.JSONObject

/**
 * Top-scheme list: scheme rows showing the return of the chosen period.
 */
class TopSchemesListAdapter(context: Context, listener: TopSchemeClickListener) :
    FundPickListListAdapter(context, listener) {

    /**
     * Same call as the search adapter, with empty strings filling setAdapter's last two arguments.
     */
    fun updateList(list: ArrayList<JSONObject>, selectedReturn: String) = setAdapter(list, selectedReturn, "", "")
}
