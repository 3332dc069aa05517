/*
 * Fixed display labels offered as driver-type and pay-model choices.
 */
package app.command.dialog

val driverTypes = arrayOf("Solo", "Team")

val payModels = arrayOf("Per Loaded Mile", "Per Empty Mile", "Revenue Share")
