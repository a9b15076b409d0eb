/*
 * Immutable data holder pairing nullable mName and mPan with a non-null isClicked flag, compared
 * by value.
 */
package lorvabex.utils.model

data class FatcaHoldersModel(
        val mName: String?,
        val mPan: String?,
        val isClicked: Boolean)
