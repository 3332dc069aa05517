/*
 * Maps the DtpCs model onto a Realm table with four columns: the primary key id, lastViewDate,
 * restTimes and unlocked. A proxy instance takes its column indexes and proxy state in d() from
 * the context held in BaseRealm.i, and every getter and setter then works on the row in that
 * state. copyOrUpdate is the entry point for storing an object. It returns objects already in the
 * same Realm unchanged and reuses copies already in the cache map. Otherwise it either rewrites
 * the row found by primary key through update or makes a new row through copy. createDetachedCopy
 * goes the other way, filling a plain DtpCs from a managed one within a depth limit, while equals
 * and hashCode rest on Realm path, table name and row index.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DtpCsRealmProxy  extends com.dralerex.truckloads.model.realm.DtpCs
  implements RealmObjectProxy, DtpCsRealmProxyInterface {

  /**
   * Holds the column index of each DtpCs field, looked up by field name, so the accessors never
   * search for columns by name.
   */
  static final class DtpCsColumnInfo extends ColumnInfo {
    long idIndex;
    long lastViewDateIndex;
    long restTimesIndex;
    long unlockedIndex;

    DtpCsColumnInfo(OsSchemaInfo schemaInfo) {
      // The 4 passed to the superclass matches the four indexes assigned below.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DtpCs");
      this.idIndex = a("id", objectSchemaInfo);
      this.lastViewDateIndex = a("lastViewDate", objectSchemaInfo);
      this.restTimesIndex = a("restTimes", objectSchemaInfo);
      this.unlockedIndex = a("unlocked", objectSchemaInfo);
    }

    @Override
    protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final DtpCsColumnInfo src = (DtpCsColumnInfo) rawSrc;
      final DtpCsColumnInfo dst = (DtpCsColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.lastViewDateIndex = src.lastViewDateIndex;
      dst.restTimesIndex = src.restTimesIndex;
      dst.unlockedIndex = src.unlockedIndex;
    }
  }

  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  // Field names of the DtpCs schema; the resulting list is not kept
  static {
    List list = new ArrayList<>(4);
    list.add("id");
    list.add("lastViewDate");
    list.add("restTimes");
    list.add("unlocked");
    Collections.unmodifiableList(list);
  }

  private DtpCsColumnInfo columnInfo;
  private ProxyState<com.dralerex.truckloads.model.realm.DtpCs> proxyState;

  DtpCsRealmProxy() {
    proxyState.i();
  }

  @Override
  public void d() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.i.get();
    columnInfo = (DtpCsColumnInfo) context.c();
    proxyState = new ProxyState<com.dralerex.truckloads.model.realm.DtpCs>(this);
    proxyState.a(context.e());
    proxyState.b(context.f());
    proxyState.a(context.b());
    proxyState.a(context.d());
  }

  @SuppressWarnings("cast")
  public long realmGet$id() {
    proxyState.c().b();
    return (long) proxyState.d().g(columnInfo.idIndex);
  }

  public void realmSet$id(long value) {
    // When proxyState.f() is false, any call throws, even with the value already stored, because
    // id is set only once when the row is made in copy.
    if (proxyState.f()) {
      // The primary key is only assigned while the object is being created
      return;
    }
    proxyState.c().b();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public long realmGet$lastViewDate() {
    proxyState.c().b();
    return (long) proxyState.d().g(columnInfo.lastViewDateIndex);
  }

  public void realmSet$lastViewDate(long value) {
    // The three setters share one shape: when proxyState.f() holds, the value goes through the
    // row's table with the row index and a trailing true, and is dropped when proxyState.a() is
    // false. Otherwise proxyState.c().b() runs and the value is written straight to the row.
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      row.a().a(columnInfo.lastViewDateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.c().b();
    proxyState.d().a(columnInfo.lastViewDateIndex, value);
  }

  @SuppressWarnings("cast")
  public int realmGet$restTimes() {
    proxyState.c().b();
    return (int) proxyState.d().g(columnInfo.restTimesIndex);
  }

  public void realmSet$restTimes(int value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      row.a().a(columnInfo.restTimesIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.c().b();
    proxyState.d().a(columnInfo.restTimesIndex, value);
  }

  public boolean realmGet$unlocked() {
    proxyState.c().b();
    return proxyState.d().f(columnInfo.unlockedIndex);
  }

  public void realmSet$unlocked(boolean value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      row.a().a(columnInfo.unlockedIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.c().b();
    proxyState.d().a(columnInfo.unlockedIndex, value);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The field names must match the names DtpCsColumnInfo looks up, or the index lookups there do
    // not find these columns. id is the only field whose first two flags are true.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DtpCs", 4, 0);
    builder.a("id", RealmFieldType.INTEGER, true, true, true);
    builder.a("lastViewDate", RealmFieldType.INTEGER, false, false, true);
    builder.a("restTimes", RealmFieldType.INTEGER, false, false, true);
    builder.a("unlocked", RealmFieldType.BOOLEAN, false, false, true);
    return builder.a();
  }

  public static OsObjectSchemaInfo getSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static DtpCsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new DtpCsColumnInfo(schemaInfo);
  }

  @Override
  public ProxyState<?> c() {
    return proxyState;
  }

  public static com.dralerex.truckloads.model.realm.DtpCs copyOrUpdate(Realm realm, com.dralerex.truckloads.model.realm.DtpCs object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // A proxy with no Realm falls through and is copied like any plain object.
      if (proxy.c().c() != null) {
        BaseRealm otherRealm = proxy.c().c();
        if (otherRealm.a != realm.a) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Only an object already in a Realm at this same path is returned as is. One from another
        // path is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.i.get();
    // The cache is keyed by the source object, so the same source seen twice in one pass yields
    // the same managed object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.dralerex.truckloads.model.realm.DtpCs) cachedRealmObject;
    }

    com.dralerex.truckloads.model.realm.DtpCs realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.b(com.dralerex.truckloads.model.realm.DtpCs.class);
      long pkColumnIndex = ((DtpCsColumnInfo) realm.g().a(com.dralerex.truckloads.model.realm.DtpCs.class)).idIndex;
      // Searches the primary key column for the source id. For example, with update true and no
      // row holding id 7, rowIndex is -1, canUpdate turns false, and a new row is made by copy
      // instead.
      long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The context is filled before the constructor runs because the new proxy's d() reads
          // its row and column info from this context. The finally block runs objectContext.a()
          // even if construction throws.
          objectContext.a(realm, table.h(rowIndex), realm.g().a(com.dralerex.truckloads.model.realm.DtpCs.class), false, Collections.<String> emptyList());
          realmObject = new DtpCsRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  public static com.dralerex.truckloads.model.realm.DtpCs copy(Realm realm, com.dralerex.truckloads.model.realm.DtpCs newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.dralerex.truckloads.model.realm.DtpCs) cachedRealmObject;
    }

    // The id goes in when the row is made, since realmSet$id would throw once the object exists.
    // The result is cached before the field copy below.
    com.dralerex.truckloads.model.realm.DtpCs realmObject = realm.a(com.dralerex.truckloads.model.realm.DtpCs.class, newObject.realmGet$id(), false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    com.dralerex.truckloads.model.realm.DtpCs realmObjectSource = newObject;
    com.dralerex.truckloads.model.realm.DtpCs realmObjectCopy = realmObject;

    realmObjectCopy.realmSet$lastViewDate(realmObjectSource.realmGet$lastViewDate());
    realmObjectCopy.realmSet$restTimes(realmObjectSource.realmGet$restTimes());
    realmObjectCopy.realmSet$unlocked(realmObjectSource.realmGet$unlocked());
    return realmObject;
  }

  public static com.dralerex.truckloads.model.realm.DtpCs createDetachedCopy(com.dralerex.truckloads.model.realm.DtpCs realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // A depth past maxDepth gives null. For example, with maxDepth 0 a call at currentDepth 1
    // returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.dralerex.truckloads.model.realm.DtpCs unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new com.dralerex.truckloads.model.realm.DtpCs();
      cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // For example, if the entry was stored at depth 2, a visit at depth 3 returns it as is. A
      // visit at depth 1 keeps the same instance, lowers cachedObject.a to 1 and copies the fields
      // again.
      if (currentDepth >= cachedObject.a) {
        return (com.dralerex.truckloads.model.realm.DtpCs) cachedObject.b;
      } else {
        unmanagedObject = (com.dralerex.truckloads.model.realm.DtpCs) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    com.dralerex.truckloads.model.realm.DtpCs unmanagedCopy = unmanagedObject;
    com.dralerex.truckloads.model.realm.DtpCs realmSource = realmObject;
    // Unlike copy and update, id is set here because the target is a plain DtpCs, not a proxy.
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$lastViewDate(realmSource.realmGet$lastViewDate());
    unmanagedCopy.realmSet$restTimes(realmSource.realmGet$restTimes());
    unmanagedCopy.realmSet$unlocked(realmSource.realmGet$unlocked());
    return unmanagedObject;
  }

  /**
   * Overwrites only the three non-key fields. id is the value the row was matched on and its
   * setter would throw.
   */
  static com.dralerex.truckloads.model.realm.DtpCs update(Realm realm, com.dralerex.truckloads.model.realm.DtpCs realmObject, com.dralerex.truckloads.model.realm.DtpCs newObject, Map<RealmModel, RealmObjectProxy> cache) {
    com.dralerex.truckloads.model.realm.DtpCs realmObjectTarget = realmObject;
    com.dralerex.truckloads.model.realm.DtpCs realmObjectSource = newObject;
    realmObjectTarget.realmSet$lastViewDate(realmObjectSource.realmGet$lastViewDate());
    realmObjectTarget.realmSet$restTimes(realmObjectSource.realmGet$restTimes());
    realmObjectTarget.realmSet$unlocked(realmObjectSource.realmGet$unlocked());
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // The check comes first so no getter runs on an invalid object. A valid one prints as, for
    // example, DtpCs = proxy[{id:1},{lastViewDate:0},{restTimes:2},{unlocked:false}].
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("DtpCs = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastViewDate:");
    stringBuilder.append(realmGet$lastViewDate());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{restTimes:");
    stringBuilder.append(realmGet$restTimes());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unlocked:");
    stringBuilder.append(realmGet$unlocked());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.c().getPath();
    String tableName = proxyState.d().a().e();
    long rowIndex = proxyState.d().getIndex();

    // Combines the same three values that equals compares, so equal proxies hash alike. Null names
    // add 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the high 32 bits of the row index into the low ones. For example, rowIndex 5
    // contributes 5 ^ 0 = 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class test means a plain DtpCs is never equal to a proxy, even with the same field
    // values.
    if (o == null || DtpCsRealmProxy.class != o.getClass()) return false;

    DtpCsRealmProxy aDtpCs = (DtpCsRealmProxy)o;

    String path = proxyState.c().getPath();
    String otherPath = aDtpCs.proxyState.c().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.d().a().e();
    String otherTableName = aDtpCs.proxyState.d().a().e();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.d().getIndex() != aDtpCs.proxyState.d().getIndex()) return false;

    return true;
  }

  public static String getTableName() {
    // The same name the schema builder and DtpCsColumnInfo use for this table.
    return "DtpCs";
  }
}
