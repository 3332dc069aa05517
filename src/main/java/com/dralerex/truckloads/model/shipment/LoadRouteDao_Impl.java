/*
 * Maps LoadRouteData entities to and from rows of the load_route table through Room. The
 * constructor builds two write adapters once: one binds every field into an insert-or-replace
 * statement, and the other binds only the id into a delete. Three queries read rows by shipmentId,
 * all rows, and rows with exact pickup and drop-off coordinates. Each query returns a Single that
 * reads the cursor row by row into new LoadRouteData objects. One MapRouteConverter instance turns
 * routeList into a byte blob on write and back into a list of MapRoute on read, so both directions
 * depend on the same format.
 */
package com.dralerex.truckloads.model.shipment;

import route.MapRouteConverter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.truckloads.jobs.response.MapRouteResponse;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadRouteDao_Impl implements LoadRouteDao {
  /**
   * The database that the adapters and queries run against; it also owns the transactions opened
   * by the insert and delete methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; it prepares its statement from createQuery() and calls
   * bind() for each entity.
   */
  private final EntityInsertionAdapter<LoadRouteData> __insertionAdapterOfLoadRouteData;

  /**
   * Shared by the insert binding and all three readers, so changing its byte format affects how
   * rows already stored are read back.
   */
  private final MapRouteConverter __routeConverter = new MapRouteConverter();

  private final EntityDeletionOrUpdateAdapter<LoadRouteData> __deletionAdapterOfLoadRouteData;

  public LoadRouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoadRouteData = new EntityInsertionAdapter<LoadRouteData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never saved is not
        // written with id 0. OR REPLACE means an entity whose id already exists, such as 5,
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `load_route` (`id`,`shipmentId`,`dropOffDate`,`pickupLat`,`pickupLng`,`dropOffLat`,`dropOffLng`,`routeList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadRouteData value) {
        stmt.bindLong(1, value.getId());
        // shipmentId and dropOffDate are boxed Longs, so a null field is stored as SQL NULL
        // instead of being unboxed.
        if (value.getShipmentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShipmentId());
        }
        if (value.getDropOffDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDropOffDate());
        }
        // The four coordinates are primitive doubles and are always bound; there is no null case
        // for them.
        stmt.bindDouble(4, value.getPickupLat());
        stmt.bindDouble(5, value.getPickupLng());
        stmt.bindDouble(6, value.getDropOffLat());
        stmt.bindDouble(7, value.getDropOffLng());
        final byte[] _tmp;
        _tmp = __routeConverter.toBytes(value.getRouteList());
        // A null result from the converter is stored as NULL, and the readers pass that NULL back
        // to fromBytes.
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLoadRouteData = new EntityDeletionOrUpdateAdapter<LoadRouteData>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so the other fields of the passed entity have no effect
        // on which row is deleted.
        return "DELETE FROM `load_route` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadRouteData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Single<List<LoadRouteData>> getRouteData(final long shipmentId) {
    final String _sql = "SELECT * FROM load_route WHERE shipmentId = ?";
    // Acquires a pooled statement with one argument slot and binds it here, once, so every
    // subscription to the returned Single reruns the query with this same shipmentId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shipmentId);
    return RxRoom.createSingle(new Callable<List<LoadRouteData>>() {
      @Override
      public List<LoadRouteData> call() throws Exception {
        // Runs when the Single is subscribed, not when getRouteData is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * gives no fixed order; a missing column
          // throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
          final int _cursorIndexOfDropOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffDate");
          final int _cursorIndexOfPickupLat = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupLat");
          final int _cursorIndexOfPickupLng = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupLng");
          final int _cursorIndexOfDropOffLat = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffLat");
          final int _cursorIndexOfDropOffLng = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffLng");
          final int _cursorIndexOfRouteList = CursorUtil.getColumnIndexOrThrow(_cursor, "routeList");
          // Sized from the row count. With no matching rows the list stays empty and is emitted as
          // an empty list, since _result is never null.
          final List<LoadRouteData> _result = new ArrayList<LoadRouteData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LoadRouteData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpShipmentId;
            // isNull is checked before getLong because getLong alone cannot report NULL, which
            // would lose the difference between no shipment and a numeric one.
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getLong(_cursorIndexOfShipmentId);
            }
            final Long _tmpDropOffDate;
            if (_cursor.isNull(_cursorIndexOfDropOffDate)) {
              _tmpDropOffDate = null;
            } else {
              _tmpDropOffDate = _cursor.getLong(_cursorIndexOfDropOffDate);
            }
            final double _tmpPickupLat;
            _tmpPickupLat = _cursor.getDouble(_cursorIndexOfPickupLat);
            final double _tmpPickupLng;
            _tmpPickupLng = _cursor.getDouble(_cursorIndexOfPickupLng);
            final double _tmpDropOffLat;
            _tmpDropOffLat = _cursor.getDouble(_cursorIndexOfDropOffLat);
            final double _tmpDropOffLng;
            _tmpDropOffLng = _cursor.getDouble(_cursorIndexOfDropOffLng);
            final List<MapRouteResponse.MapRoute> _tmpRouteList;
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfRouteList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfRouteList);
            }
            // fromBytes also receives null when the column is NULL; whatever it returns becomes
            // routeList.
            _tmpRouteList = __routeConverter.fromBytes(_tmp);
            // Constructor arguments follow the column order of the insert statement, so any change
            // to LoadRouteData's constructor must be matched here and in the other two readers.
            _item = new LoadRouteData(_tmpId,_tmpShipmentId,_tmpDropOffDate,_tmpPickupLat,_tmpPickupLng,_tmpDropOffLat,_tmpDropOffLng,_tmpRouteList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a column lookup or the
          // converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled statement back only when the callable is garbage collected, because the
        // Single may be subscribed more than once and reuses the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<LoadRouteData>> getRouteDataAll() {
    // Columns are named explicitly and in this order because the reader below uses fixed indexes 0
    // to 7 instead of looking them up.
    final String _sql = "SELECT `load_route`.`id` AS `id`, `load_route`.`shipmentId` AS `shipmentId`, `load_route`.`dropOffDate` AS `dropOffDate`, `load_route`.`pickupLat` AS `pickupLat`, `load_route`.`pickupLng` AS `pickupLng`, `load_route`.`dropOffLat` AS `dropOffLat`, `load_route`.`dropOffLng` AS `dropOffLng`, `load_route`.`routeList` AS `routeList` FROM load_route";
    // Zero argument slots, since this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<LoadRouteData>>() {
      @Override
      public List<LoadRouteData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These indexes must match the SELECT list above; for example, adding a column before
          // routeList would move it from 7 to 8.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfShipmentId = 1;
          final int _cursorIndexOfDropOffDate = 2;
          final int _cursorIndexOfPickupLat = 3;
          final int _cursorIndexOfPickupLng = 4;
          final int _cursorIndexOfDropOffLat = 5;
          final int _cursorIndexOfDropOffLng = 6;
          final int _cursorIndexOfRouteList = 7;
          final List<LoadRouteData> _result = new ArrayList<LoadRouteData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LoadRouteData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getLong(_cursorIndexOfShipmentId);
            }
            final Long _tmpDropOffDate;
            if (_cursor.isNull(_cursorIndexOfDropOffDate)) {
              _tmpDropOffDate = null;
            } else {
              _tmpDropOffDate = _cursor.getLong(_cursorIndexOfDropOffDate);
            }
            final double _tmpPickupLat;
            _tmpPickupLat = _cursor.getDouble(_cursorIndexOfPickupLat);
            final double _tmpPickupLng;
            _tmpPickupLng = _cursor.getDouble(_cursorIndexOfPickupLng);
            final double _tmpDropOffLat;
            _tmpDropOffLat = _cursor.getDouble(_cursorIndexOfDropOffLat);
            final double _tmpDropOffLng;
            _tmpDropOffLng = _cursor.getDouble(_cursorIndexOfDropOffLng);
            final List<MapRouteResponse.MapRoute> _tmpRouteList;
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfRouteList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfRouteList);
            }
            _tmpRouteList = __routeConverter.fromBytes(_tmp);
            _item = new LoadRouteData(_tmpId,_tmpShipmentId,_tmpDropOffDate,_tmpPickupLat,_tmpPickupLng,_tmpDropOffLat,_tmpDropOffLng,_tmpRouteList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<LoadRouteData>> getRouteDataByLatLng(final double pickupLat,
      final double pickupLng, final double dropOffLat, final double dropOffLng) {
    // Coordinates are compared with exact equality, so a stored 40.5 matches only an argument of
    // exactly 40.5; a value such as 40.50000001 finds no row.
    final String _sql = "SELECT * FROM load_route WHERE pickupLat = ? AND pickupLng = ? AND dropOffLat = ? AND dropOffLng = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Arguments are bound in placeholder order: pickupLat, pickupLng, dropOffLat, dropOffLng.
    _statement.bindDouble(_argIndex, pickupLat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, pickupLng);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, dropOffLat);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, dropOffLng);
    return RxRoom.createSingle(new Callable<List<LoadRouteData>>() {
      @Override
      public List<LoadRouteData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
          final int _cursorIndexOfDropOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffDate");
          final int _cursorIndexOfPickupLat = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupLat");
          final int _cursorIndexOfPickupLng = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupLng");
          final int _cursorIndexOfDropOffLat = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffLat");
          final int _cursorIndexOfDropOffLng = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffLng");
          final int _cursorIndexOfRouteList = CursorUtil.getColumnIndexOrThrow(_cursor, "routeList");
          final List<LoadRouteData> _result = new ArrayList<LoadRouteData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LoadRouteData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getLong(_cursorIndexOfShipmentId);
            }
            final Long _tmpDropOffDate;
            if (_cursor.isNull(_cursorIndexOfDropOffDate)) {
              _tmpDropOffDate = null;
            } else {
              _tmpDropOffDate = _cursor.getLong(_cursorIndexOfDropOffDate);
            }
            final double _tmpPickupLat;
            _tmpPickupLat = _cursor.getDouble(_cursorIndexOfPickupLat);
            final double _tmpPickupLng;
            _tmpPickupLng = _cursor.getDouble(_cursorIndexOfPickupLng);
            final double _tmpDropOffLat;
            _tmpDropOffLat = _cursor.getDouble(_cursorIndexOfDropOffLat);
            final double _tmpDropOffLng;
            _tmpDropOffLng = _cursor.getDouble(_cursorIndexOfDropOffLng);
            final List<MapRouteResponse.MapRoute> _tmpRouteList;
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfRouteList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfRouteList);
            }
            // Decodes routeList the same way as the other two readers, so all three must change
            // together.
            _tmpRouteList = __routeConverter.fromBytes(_tmp);
            _item = new LoadRouteData(_tmpId,_tmpShipmentId,_tmpDropOffDate,_tmpPickupLat,_tmpPickupLng,_tmpDropOffLat,_tmpDropOffLng,_tmpRouteList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No converter classes are required from outside; the one converter used is created as a field
   * of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<Long> insertLoadRouteData(final LoadRouteData loadRouteData) {
    // fromCallable defers the insert until subscription, so the transaction opens on whichever
    // thread subscribes.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the id of the written row, which is how a caller learns the
          // id of an entity inserted with id 0.
          long _result = __insertionAdapterOfLoadRouteData.insertAndReturnId(loadRouteData);
          // Marking success before endTransaction commits the insert. If the insert throws, this
          // step is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteLoadRouteData(final LoadRouteData loadRouteData) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns the number of rows deleted, which is 0 when no row has the entity's id,
        // so the Single then emits 0 rather than failing.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfLoadRouteData.handle(loadRouteData);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          // Runs in finally, so the transaction always ends, rolling back if handle threw.
          __db.endTransaction();
        }
      }
    });
  }
}
