/*
 * Event carrying which broker action succeeded, posted after a 200 reply.
 */
package app.map

import app.result.BaseEvent

open class BrokerActionEvent(val brokerType: BrokerActionDialog.BrokerAction) : BaseEvent()
