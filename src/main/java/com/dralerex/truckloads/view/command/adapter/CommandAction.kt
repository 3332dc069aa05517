/*
 * Declares four action kinds, ASSIGN, REASSIGN, UPLOAD and SELECT, with no fields or behavior.
 */
package com.dralerex.truckloads.view.command.adapter

enum class CommandAction { ASSIGN, REASSIGN, UPLOAD, SELECT }
