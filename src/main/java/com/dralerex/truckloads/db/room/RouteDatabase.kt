/*
 * Room database holding LoadRouteData rows. getDatabase opens it on first use as one shared
 * instance in a file named route.db, using the application context from AppContextHolder.
 */
package com.dralerex.truckloads.db.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dralerex.truckloads.model.shipment.LoadRouteDao
import com.dralerex.truckloads.model.shipment.LoadRouteData
import app.core.AppContextHolder

@Database(entities = [LoadRouteData::class], version = 1, exportSchema = false)
abstract class RouteDatabase : RoomDatabase() {

  /**
   * Room generates the body of this accessor for the one DAO this database exposes.
   */
  abstract fun getLoadRouteDao(): LoadRouteDao

  companion object {
    /**
     * This stays uninitialized until getDatabase first runs, so read it only through that method.
     */
    private lateinit var mDataBase: RouteDatabase

    fun getDatabase(): RouteDatabase {
      if (!::mDataBase.isInitialized) {
        mDataBase =
          Room.databaseBuilder(
            AppContextHolder.getContext(),
            RouteDatabase::class.java,
            "route.db"
          ).build()
      }
      return mDataBase
    }
  }
}
