package app.session

import com.dralerex.truckloads.model.command.CommandOperatorInfo

/**
 * The operator (fleet) info of the signed-in user, fetched after login and cleared with the
 * session; null while none is known.
 */
object OperatorSession {

    private var operatorInfo: CommandOperatorInfo? = null

    fun setOperatorInfo(info: CommandOperatorInfo?) {
        operatorInfo = info
    }

    fun getRole(): String? = operatorInfo?.role

    fun getOperatorId(): Long? = operatorInfo?.id

    /** The operator's name, which the session shows as the account's operator name. */
    fun getAccountType(): String? = operatorInfo?.name
}
