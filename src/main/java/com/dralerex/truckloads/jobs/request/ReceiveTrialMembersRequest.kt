/*
 * Sends a single user_id string; the property keeps the snake_case name.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class ReceiveTrialMembersRequest (@SerializedName("user_id") val user_id: String)
