/*
 * Command state wrapping possibly null summary data returned on success.
 */
package app.command.viewmodel

import response.DriverSummary

class DataState(val data: DriverSummary?) : CommandState
