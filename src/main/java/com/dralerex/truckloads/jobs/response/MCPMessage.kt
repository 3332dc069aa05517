/*
 * Carries the mcp_response text and a success flag, both of which may be absent.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class MCPMessage(@SerializedName("mcp_response") val mcpResponse: String?,
                 @SerializedName("successful") val successful: Boolean?)
