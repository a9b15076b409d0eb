package lorvabex.utils.model

import org.json.JSONObject

/***
 * Navigation Drawer Data Model Class
 */
data class NavMenuModel(
        val viewType: Int,
        val textData: String?,
        val mDescText: String?,
        val mSecDesc: String?,
        val mIcon: Int,
        val mServerLogo: String?,
        val mSocialMediaJson: JSONObject?)
