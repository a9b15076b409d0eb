/*
 * Adapts the screen's top-scheme listener to FundPickAdapter's own listener type, starting with an
 * empty list.
 */
package lorvabex.common.topscheme.adapter

import android.content.Context
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener as TopSchemeClickListener
import org.json.JSONObject

/**
 * Fund-pick list: the scheme rows of FundPickAdapter, with the taps sent to the screen's
 * OnTopSchemeClickListener.
 */
open class FundPickListListAdapter(context: Context, listener: TopSchemeClickListener) :
    FundPickAdapter(context, ArrayList(), object : FundPickAdapter.OnTopSchemeClickListener {
        override fun onAddFavClick(data: JSONObject, isFav: String) = listener.onAddFavClick(data, isFav)
        override fun onTopSchemeNameClick(data: JSONObject) = listener.onTopSchemeNameClick(data)
        override fun onByClick(data: JSONObject) = listener.onByClick(data)
        /**
         * Row taps are dropped; only onAddFavClick, onTopSchemeNameClick and onByClick reach the
         * screen's listener.
         */
        override fun onItemClick(position: Int, data: JSONObject) {}
    })
