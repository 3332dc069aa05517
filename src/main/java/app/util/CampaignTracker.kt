/*
 * Copies three campaign query parameters from the Uri into AppUtils only when all three are
 * present and non-empty, so a partial link leaves earlier values untouched.
 */
package app.util

import android.net.Uri

object CampaignTracker {
    fun storeCampaignParams(uri: Uri) {
        val originalSource = uri.getQueryParameter("original_source") ?: ""
        val messageId = uri.getQueryParameter("message_id") ?: ""
        val campaignContent = uri.getQueryParameter("campaign_content") ?: ""
        if (originalSource.isNotEmpty() && messageId.isNotEmpty() && campaignContent.isNotEmpty()) {
            AppUtils.sourceOriginatedFrom = originalSource
            AppUtils.uniqueMessageId = messageId
            AppUtils.uniqueCampaignContent = campaignContent
        }
    }
}
