/*
 * Attaches an uploaded form to a BSE mandate row. It uses Config.UPLOAD_MANDATE_BSE, shows the
 * row's "mandateAmount", and sends bseid and id from the row.
 */
package lorvabex.client.fragments.mandate

import lorvabex.utils.Config

import org.json.JSONObject

/**
 * Upload of a signed BSE physical mandate form (row keys bseid, id, mandateAmount).
 */
class BseUploadMandateActivity : MandateUploadActivity() {
    override fun attachPath(): String = Config.UPLOAD_MANDATE_BSE

    override fun amountKey(): String = "mandateAmount"

    /**
     * mMandate and mAppId are set by the base class's onCreate before any upload can reach this
     * call.
     */
    override fun attachJson(fileName: String): JSONObject = JSONObject()
        .put("bseid", mMandate.optString("bseid"))
        .put("id", mMandate.optString("id"))
        .put("appid", mAppId)
        .put("attachment", fileName)
}
