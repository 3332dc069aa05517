/*
 * Command state pairing two responses so both arrive in one update.
 */
package app.command.viewmodel

import response.AccountResponse
import response.SettingsResponse

class DocumentAttributeState(val document: SettingsResponse, val attribute: AccountResponse) : CommandState
