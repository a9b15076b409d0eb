/*
 * Attaches an uploaded form to an NSE mandate row through Config.UPLOAD_MANDATE_NSE. The row's
 * iinMandateId is sent as mandateId and its brokerDealerCode as arnid, and the base "amount" key
 * is shown.
 */
package lorvabex.client.fragments.mandate

import lorvabex.utils.Config

import org.json.JSONObject

/**
 * Upload of a signed NSE physical mandate form (row keys iinMandateId, brokerDealerCode).
 */
class NseUploadMandateActivity : MandateUploadActivity() {
    override fun attachPath(): String = Config.UPLOAD_MANDATE_NSE

    /**
     * The keys sent here differ from the row keys they are read from: iinMandateId becomes
     * mandateId and brokerDealerCode becomes arnid.
     */
    override fun attachJson(fileName: String): JSONObject = JSONObject()
        .put("mandateId", mMandate.optString("iinMandateId"))
        .put("arnid", mMandate.optString("brokerDealerCode"))
        .put("appid", mAppId)
        .put("attachment", fileName)
}
