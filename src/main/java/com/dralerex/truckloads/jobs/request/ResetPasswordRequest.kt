/*
 * Carries only an email address, sent under the email key.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class ResetPasswordRequest(@SerializedName("email") val email: String)
