/*
 * Request body holding the brokers to invite; the list itself may be null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class InviteBrokerRequest constructor(@SerializedName("inviteBrokers") val inviteBrokers: List<InviteBrokers>?)
