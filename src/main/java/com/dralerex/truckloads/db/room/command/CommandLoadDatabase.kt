/*
 * Abstract Room database base class that declares no entities, no DAOs and an empty companion
 * object.
 */
package com.dralerex.truckloads.db.room.command

import androidx.room.RoomDatabase

abstract class CommandLoadDatabase : RoomDatabase() {

  companion object

}
