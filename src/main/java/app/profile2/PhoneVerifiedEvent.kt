package app.profile2

import app.result.BaseEvent

/**
 * Posted when the user has verified the phone number.
 */
class PhoneVerifiedEvent(val phoneNumber: String) : BaseEvent()
