/*
 * Command state holding possibly null attribute data from a fetch.
 */
package app.command.viewmodel

import response.CheckNameData

class AttributeState(val data: CheckNameData?) : CommandState
