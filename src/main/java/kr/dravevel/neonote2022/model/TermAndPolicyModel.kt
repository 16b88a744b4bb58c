/*
 * Parcelable record of a terms-and-policy version; toMap builds an agreement entry that always
 * sets agree to true and stamps the time the caller passes in.
 */
package kr.dravevel.neonote2022.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TermAndPolicyModel(
    val version: String = "",
    val effectDate: Long = 0L,
    val autoAgree: Boolean = false
) : Parcelable {
    fun toMap(currentTime: Long): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            put("agree", true)
            put("version", version)
            put("effectDate", effectDate)
            put("agreeTime", currentTime)
        }
    }
}
