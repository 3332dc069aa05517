/*
 * Pairs a loading flag with the latest CommandLoad as a ContactResult.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLoad

class LoadDetailState(val showLoading: Boolean, val latestLoad: CommandLoad) : ContactResult
