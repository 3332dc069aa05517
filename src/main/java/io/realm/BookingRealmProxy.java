/*
 * Backs the Booking model with a row in a Realm table. Its getters and setters read and write that
 * row's columns, using column indices that the nested class a resolves once by property name. The
 * proxy's own state (ProxyState, the column info and a cached file list) stays empty until d()
 * fills it from the object context in BaseRealm.i, the same context that b() fills and resets
 * around building a proxy for an existing row. Static methods copy an unmanaged Booking into a
 * realm, either as a new row or as an update of the row with the same id, and copy a managed one
 * back out to a depth limit, while e() builds the fixed schema of 27 properties. attachedFiles is
 * the only link property; it is copied through AttachedFileRealmProxy with one shared identity
 * cache, so an object reached twice maps to a single copy. equals and hashCode identify a proxy by
 * realm path, table name and row index.
 */
package io.realm;

import com.dralerex.truckloads.model.realm.AttachedFile;
import com.dralerex.truckloads.model.realm.Booking;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BookingRealmProxy extends Booking
    implements RealmObjectProxy, d {

  /**
   * Maps each of the 27 Booking properties to the column index that the getters and setters pass
   * to the row. The fields c through C follow the property order of the schema built in e(), so c
   * is id and C is bidPrice.
   */
  static final class a extends ColumnInfo {

    /**
     * Column index of id. b() also searches this column when it looks up an existing row by
     * primary key.
     */
    long c;

    long d;

    long e;

    long f;

    long g;

    long h;

    long i;

    long j;

    long k;

    long l;

    long m;

    long n;

    long o;

    long p;

    long q;

    long r;

    long s;

    long t;

    long u;

    long v;

    long w;

    long x;

    long y;

    long z;

    /**
     * Column index of attachedFiles. Unlike the scalar columns, it is read with h() as an OsList
     * of links rather than as a single value.
     */
    long A;

    long B;

    long C;

    /**
     * Resolves each index by passing a property name and the Booking object schema to a(). The
     * names used here are the same 27 that e() registers.
     */
    a(OsSchemaInfo schemaInfo) {
      // 27 is the number of index fields declared above. Adding a property means raising this
      // count and adding a field, a lookup here and a line in the copy method below.
      super(27);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Booking");
      this.c = a("id", objectSchemaInfo);
      this.d = a("status", objectSchemaInfo);
      this.e = a("rate", objectSchemaInfo);
      this.f = a("createdAt", objectSchemaInfo);
      this.g = a("updatedAt", objectSchemaInfo);
      this.h = a("shipmentId", objectSchemaInfo);
      this.i = a("carrierId", objectSchemaInfo);
      this.j = a("brokerId", objectSchemaInfo);
      this.k = a("trackingId", objectSchemaInfo);
      this.l = a("carrierCompanyName", objectSchemaInfo);
      this.m = a("fromAddress", objectSchemaInfo);
      this.n = a("toAddress", objectSchemaInfo);
      this.o = a("shipmentPickupDate", objectSchemaInfo);
      this.p = a("shipmentDropoffDate", objectSchemaInfo);
      this.q = a("shipmentDistance", objectSchemaInfo);
      this.r = a("deadhead", objectSchemaInfo);
      this.s = a("brokerCompanyName", objectSchemaInfo);
      this.t = a("shipmentSize", objectSchemaInfo);
      this.u = a("shipmentWeight", objectSchemaInfo);
      this.v = a("equipmentDetailed", objectSchemaInfo);
      this.w = a("onboardingStatusRaw", objectSchemaInfo);
      this.x = a("shipmentStatusRaw", objectSchemaInfo);
      this.y = a("onboardingFormUrl", objectSchemaInfo);
      this.z = a("rejecter", objectSchemaInfo);
      this.A = a("attachedFiles", objectSchemaInfo);
      this.B = a("biddable", objectSchemaInfo);
      this.C = a("bidPrice", objectSchemaInfo);
    }

    /**
     * Copies all 27 indices from src into dst. Both casts throw ClassCastException if either
     * argument is a different ColumnInfo subclass.
     */
    @Override
    protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final BookingRealmProxy.a src = (BookingRealmProxy.a) rawSrc;
      final BookingRealmProxy.a dst = (BookingRealmProxy.a) rawDst;
      dst.c = src.c;
      dst.d = src.d;
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
      dst.h = src.h;
      dst.i = src.i;
      dst.j = src.j;
      dst.k = src.k;
      dst.l = src.l;
      dst.m = src.m;
      dst.n = src.n;
      dst.o = src.o;
      dst.p = src.p;
      dst.q = src.q;
      dst.r = src.r;
      dst.s = src.s;
      dst.t = src.t;
      dst.u = src.u;
      dst.v = src.v;
      dst.w = src.w;
      dst.x = src.x;
      dst.y = src.y;
      dst.z = src.z;
      dst.A = src.A;
      dst.B = src.B;
      dst.C = src.C;
    }
  }

  /**
   * Column indices for this proxy, taken from the object context in d(). Every accessor reads its
   * column index through this field.
   */
  private BookingRealmProxy.a a;

  /**
   * Proxy state linking this object to its realm and row. It stays null until d() runs, and d()
   * returns early once it is set, so it is assigned only once.
   */
  private ProxyState<Booking> b_3;

  /**
   * Wrapper around the attachedFiles link list, created on first use. It is kept so that repeated
   * calls to realmGet$attachedFiles return the same RealmList instance.
   */
  private RealmList<AttachedFile> c;

  static {
    List<String> fieldNames = new ArrayList<String>(27);
    fieldNames.add("id");
    fieldNames.add("status");
    fieldNames.add("rate");
    fieldNames.add("createdAt");
    fieldNames.add("updatedAt");
    fieldNames.add("shipmentId");
    fieldNames.add("carrierId");
    fieldNames.add("brokerId");
    fieldNames.add("trackingId");
    fieldNames.add("carrierCompanyName");
    fieldNames.add("fromAddress");
    fieldNames.add("toAddress");
    fieldNames.add("shipmentPickupDate");
    fieldNames.add("shipmentDropoffDate");
    fieldNames.add("shipmentDistance");
    fieldNames.add("deadhead");
    fieldNames.add("brokerCompanyName");
    fieldNames.add("shipmentSize");
    fieldNames.add("shipmentWeight");
    fieldNames.add("equipmentDetailed");
    fieldNames.add("onboardingStatusRaw");
    fieldNames.add("shipmentStatusRaw");
    fieldNames.add("onboardingFormUrl");
    fieldNames.add("rejecter");
    fieldNames.add("attachedFiles");
    fieldNames.add("biddable");
    fieldNames.add("bidPrice");
    Collections.unmodifiableList(fieldNames);
  }

  BookingRealmProxy() {
    b_3.i();
  }

  /**
   * Creates a fresh column-index map for Booking from the given schema info.
   */
  @SuppressWarnings("cast")
  public static BookingRealmProxy.a a(OsSchemaInfo schemaInfo) {
    return new BookingRealmProxy.a(schemaInfo);
  }

  /**
   * Copies object into realm, or updates the existing row with the same id when update is true,
   * and returns the managed Booking. cache maps each source already handled to its managed result,
   * so shared or cyclic references are copied only once.
   */
  @SuppressWarnings("cast")
  public static Booking b(Realm realm, Booking object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    // An object that is already a proxy bound to some realm is handled first: it is either
    // rejected or returned unchanged.
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.c().c() != null) {
        BaseRealm otherRealm = proxy.c().c();
        // When field a of the object's realm differs from that of the target realm, the copy is
        // refused with the exception below.
        if (otherRealm.a != realm.a) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching realm file path means the object already lives in this realm, so no copy is
        // made and the same instance is returned.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    // The object context is fetched before the update branch, so the same instance can be filled
    // and then reset around proxy construction.
    BaseRealm.RealmObjectContext objectContext = BaseRealm.i.get();
    // A source already copied in this call tree returns its earlier result. This keeps recursion
    // through attachedFiles from copying the same Booking twice.
    RealmObjectProxy target = cache.get(object);
    if (target != null) {
      return (Booking) target;
    }
    Booking realmObject = null;
    boolean canUpdate = update;
    // With update, the target row is searched for by id in the primary-key column. A result of -1
    // means no row has that id, so canUpdate drops to false and a new row is created instead.
    if (canUpdate) {
      Table table = realm.b(Booking.class);
      long pkColumnIndex =
          ((BookingRealmProxy.a) realm.g().a(Booking.class)).c;
      long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // Loads the found row and the Booking column info into the object context, with false
          // and an empty string list, before the proxy is constructed. d() later reads this same
          // context.
          objectContext.a(realm, table.h(rowIndex), realm.g().a(Booking.class), false, Collections.<String>emptyList());
          realmObject = new BookingRealmProxy();
          // The proxy is cached before any field is copied, so any later lookup of the same source
          // during this copy resolves to it instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          // Resets the context in finally, so a failure while constructing the proxy does not
          // leave this row in the context for the next object.
          objectContext.a();
        }
      }
    }
    // An existing row gets every field except id overwritten from object. Otherwise a new row is
    // created carrying object's id.
    if (canUpdate) {
      a(realm, realmObject, object, cache);
    } else {
      realmObject = a(realm, object, update, cache);
    }
    return realmObject;
  }

  /**
   * Creates a new managed Booking whose primary key is newObject's id, then copies every other
   * property into it in schema order.
   */
  public static Booking a(Realm realm, Booking newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy target = cache.get(newObject);
    if (target != null) {
      return (Booking) target;
    }
    // The id is passed to realm.a() at creation, because realmSet$id on a managed proxy never
    // writes the column.
    Booking realmObject = (Booking) realm.a(Booking.class, newObject.realmGet$id(), false, Collections.<String>emptyList());
    // Cached right after creation and before any property is copied, so recursive copies that
    // reach newObject again get this same object.
    cache.put(newObject, (RealmObjectProxy) realmObject);
    Booking realmObjectSource = newObject;
    Booking realmObjectCopy = realmObject;
    realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
    realmObjectCopy.realmSet$rate(realmObjectSource.realmGet$rate());
    realmObjectCopy.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
    realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
    realmObjectCopy.realmSet$shipmentId(realmObjectSource.realmGet$shipmentId());
    realmObjectCopy.realmSet$carrierId(realmObjectSource.realmGet$carrierId());
    realmObjectCopy.realmSet$brokerId(realmObjectSource.realmGet$brokerId());
    realmObjectCopy.realmSet$trackingId(realmObjectSource.realmGet$trackingId());
    realmObjectCopy.realmSet$carrierCompanyName(realmObjectSource.realmGet$carrierCompanyName());
    realmObjectCopy.realmSet$fromAddress(realmObjectSource.realmGet$fromAddress());
    realmObjectCopy.realmSet$toAddress(realmObjectSource.realmGet$toAddress());
    realmObjectCopy.realmSet$shipmentPickupDate(realmObjectSource.realmGet$shipmentPickupDate());
    realmObjectCopy.realmSet$shipmentDropoffDate(realmObjectSource.realmGet$shipmentDropoffDate());
    realmObjectCopy.realmSet$shipmentDistance(realmObjectSource.realmGet$shipmentDistance());
    realmObjectCopy.realmSet$deadhead(realmObjectSource.realmGet$deadhead());
    realmObjectCopy.realmSet$brokerCompanyName(realmObjectSource.realmGet$brokerCompanyName());
    realmObjectCopy.realmSet$shipmentSize(realmObjectSource.realmGet$shipmentSize());
    realmObjectCopy.realmSet$shipmentWeight(realmObjectSource.realmGet$shipmentWeight());
    realmObjectCopy.realmSet$equipmentDetailed(realmObjectSource.realmGet$equipmentDetailed());
    realmObjectCopy.realmSet$onboardingStatusRaw(realmObjectSource.realmGet$onboardingStatusRaw());
    realmObjectCopy.realmSet$shipmentStatusRaw(realmObjectSource.realmGet$shipmentStatusRaw());
    realmObjectCopy.realmSet$onboardingFormUrl(realmObjectSource.realmGet$onboardingFormUrl());
    realmObjectCopy.realmSet$rejecter(realmObjectSource.realmGet$rejecter());

    // A null source list leaves the new object's list untouched. Otherwise the managed list is
    // cleared and refilled in source order.
    RealmList<AttachedFile> attachedFilesList = realmObjectSource.realmGet$attachedFiles();
    if (attachedFilesList != null) {
      RealmList<AttachedFile> attachedFilesRealmList = realmObjectCopy.realmGet$attachedFiles();
      attachedFilesRealmList.clear();
      for (int i = 0; i < attachedFilesList.size(); i++) {
        AttachedFile attachedFilesItem = attachedFilesList.get(i);
        // Items already copied in this call tree are reused from the cache. Others go through
        // AttachedFileRealmProxy.b with the caller's update flag and the same cache.
        AttachedFile cachedattachedFiles = (AttachedFile) cache.get(attachedFilesItem);
        if (cachedattachedFiles != null) {
          attachedFilesRealmList.add(cachedattachedFiles);
        } else {
          attachedFilesRealmList.add(AttachedFileRealmProxy.b(realm, attachedFilesItem, update, cache));
        }
      }
    }

    // The scalars after attachedFiles are set last, matching the property order of the schema.
    realmObjectCopy.realmSet$biddable(realmObjectSource.realmGet$biddable());
    realmObjectCopy.realmSet$bidPrice(realmObjectSource.realmGet$bidPrice());
    return realmObject;
  }

  /**
   * Builds an unmanaged Booking from a managed one, following attachedFiles at most maxDepth
   * levels below the start. cache maps each managed object to its unmanaged copy and to the
   * shallowest depth at which it was filled.
   */
  @SuppressWarnings("cast")
  public static Booking a(Booking realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null source, nothing is copied and null is returned; for
    // example, currentDepth 3 with maxDepth 2 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Booking unmanagedObject;
    // On the first visit, the new copy is cached with its depth before its fields are filled, so
    // cycles that lead back to this object find it.
    if (cachedObject == null) {
      unmanagedObject = new Booking();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy made at the same or a shallower depth is reused as is. One made deeper is refilled
      // here with the smaller depth, so more of its links get copied. For example, with maxDepth
      // 2, a Booking first reached at depth 2 gets no attachedFiles; reaching it again at depth 0
      // records depth 0 and copies its list.
      if (currentDepth >= cachedObject.a) {
        return (Booking) cachedObject.b;
      }
      unmanagedObject = (Booking) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Booking unmanagedCopy = unmanagedObject;
    Booking realmSource = realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$status(realmSource.realmGet$status());
    unmanagedCopy.realmSet$rate(realmSource.realmGet$rate());
    unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
    unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
    unmanagedCopy.realmSet$shipmentId(realmSource.realmGet$shipmentId());
    unmanagedCopy.realmSet$carrierId(realmSource.realmGet$carrierId());
    unmanagedCopy.realmSet$brokerId(realmSource.realmGet$brokerId());
    unmanagedCopy.realmSet$trackingId(realmSource.realmGet$trackingId());
    unmanagedCopy.realmSet$carrierCompanyName(realmSource.realmGet$carrierCompanyName());
    unmanagedCopy.realmSet$fromAddress(realmSource.realmGet$fromAddress());
    unmanagedCopy.realmSet$toAddress(realmSource.realmGet$toAddress());
    unmanagedCopy.realmSet$shipmentPickupDate(realmSource.realmGet$shipmentPickupDate());
    unmanagedCopy.realmSet$shipmentDropoffDate(realmSource.realmGet$shipmentDropoffDate());
    unmanagedCopy.realmSet$shipmentDistance(realmSource.realmGet$shipmentDistance());
    unmanagedCopy.realmSet$deadhead(realmSource.realmGet$deadhead());
    unmanagedCopy.realmSet$brokerCompanyName(realmSource.realmGet$brokerCompanyName());
    unmanagedCopy.realmSet$shipmentSize(realmSource.realmGet$shipmentSize());
    unmanagedCopy.realmSet$shipmentWeight(realmSource.realmGet$shipmentWeight());
    unmanagedCopy.realmSet$equipmentDetailed(realmSource.realmGet$equipmentDetailed());
    unmanagedCopy.realmSet$onboardingStatusRaw(realmSource.realmGet$onboardingStatusRaw());
    unmanagedCopy.realmSet$shipmentStatusRaw(realmSource.realmGet$shipmentStatusRaw());
    unmanagedCopy.realmSet$onboardingFormUrl(realmSource.realmGet$onboardingFormUrl());
    unmanagedCopy.realmSet$rejecter(realmSource.realmGet$rejecter());

    // Deep copy of attachedFiles
    if (currentDepth == maxDepth) {
      // At the depth limit the list is set to null rather than copied, so an unmanaged copy with
      // null attachedFiles may still have files in the realm.
      unmanagedCopy.realmSet$attachedFiles(null);
    } else {
      RealmList<AttachedFile> managedattachedFilesList = realmSource.realmGet$attachedFiles();
      // The new list is attached to the copy before it is filled. Each item is copied one level
      // deeper through AttachedFileRealmProxy, using the same shared cache.
      RealmList<AttachedFile> unmanagedattachedFilesList = new RealmList<AttachedFile>();
      unmanagedCopy.realmSet$attachedFiles(unmanagedattachedFilesList);
      int nextDepth = currentDepth + 1;
      int size = managedattachedFilesList.size();
      for (int i = 0; i < size; i++) {
        AttachedFile item = AttachedFileRealmProxy.a(managedattachedFilesList.get(i), nextDepth, maxDepth, cache);
        unmanagedattachedFilesList.add(item);
      }
    }

    unmanagedCopy.realmSet$biddable(realmSource.realmGet$biddable());
    unmanagedCopy.realmSet$bidPrice(realmSource.realmGet$bidPrice());
    return unmanagedObject;
  }

  /**
   * Overwrites every property of the managed realmObject except id with newObject's values and
   * returns realmObject. Nested AttachedFile items are always copied with update set to true.
   */
  static Booking a(Realm realm, Booking realmObject, Booking newObject,
      Map<RealmModel, RealmObjectProxy> cache) {
    Booking realmObjectTarget = realmObject;
    Booking realmObjectSource = newObject;
    // Scalars are copied one by one through the proxy setters, so the non-nullable ones throw
    // IllegalArgumentException if newObject holds null for them.
    realmObjectTarget.realmSet$status(realmObjectSource.realmGet$status());
    realmObjectTarget.realmSet$rate(realmObjectSource.realmGet$rate());
    realmObjectTarget.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
    realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
    realmObjectTarget.realmSet$shipmentId(realmObjectSource.realmGet$shipmentId());
    realmObjectTarget.realmSet$carrierId(realmObjectSource.realmGet$carrierId());
    realmObjectTarget.realmSet$brokerId(realmObjectSource.realmGet$brokerId());
    realmObjectTarget.realmSet$trackingId(realmObjectSource.realmGet$trackingId());
    realmObjectTarget.realmSet$carrierCompanyName(realmObjectSource.realmGet$carrierCompanyName());
    realmObjectTarget.realmSet$fromAddress(realmObjectSource.realmGet$fromAddress());
    realmObjectTarget.realmSet$toAddress(realmObjectSource.realmGet$toAddress());
    realmObjectTarget.realmSet$shipmentPickupDate(realmObjectSource.realmGet$shipmentPickupDate());
    realmObjectTarget.realmSet$shipmentDropoffDate(realmObjectSource.realmGet$shipmentDropoffDate());
    realmObjectTarget.realmSet$shipmentDistance(realmObjectSource.realmGet$shipmentDistance());
    realmObjectTarget.realmSet$deadhead(realmObjectSource.realmGet$deadhead());
    realmObjectTarget.realmSet$brokerCompanyName(realmObjectSource.realmGet$brokerCompanyName());
    realmObjectTarget.realmSet$shipmentSize(realmObjectSource.realmGet$shipmentSize());
    realmObjectTarget.realmSet$shipmentWeight(realmObjectSource.realmGet$shipmentWeight());
    realmObjectTarget.realmSet$equipmentDetailed(realmObjectSource.realmGet$equipmentDetailed());
    realmObjectTarget.realmSet$onboardingStatusRaw(realmObjectSource.realmGet$onboardingStatusRaw());
    realmObjectTarget.realmSet$shipmentStatusRaw(realmObjectSource.realmGet$shipmentStatusRaw());
    realmObjectTarget.realmSet$onboardingFormUrl(realmObjectSource.realmGet$onboardingFormUrl());
    realmObjectTarget.realmSet$rejecter(realmObjectSource.realmGet$rejecter());
    RealmList<AttachedFile> attachedFilesList = realmObjectSource.realmGet$attachedFiles();
    RealmList<AttachedFile> attachedFilesRealmList = realmObjectTarget.realmGet$attachedFiles();
    // Equal sizes let each slot be replaced in place with set(). The null check comes first,
    // because a null source must skip this branch. For example, 3 source files over 3 existing
    // links are replaced pair by pair.
    if (attachedFilesList != null && attachedFilesList.size() == attachedFilesRealmList.size()) {
      // Same size: replace the items in place
      int attachedFilesSize = attachedFilesList.size();
      for (int i = 0; i < attachedFilesSize; i++) {
        AttachedFile attachedFilesItem = attachedFilesList.get(i);
        AttachedFile cachedattachedFiles = (AttachedFile) cache.get(attachedFilesItem);
        if (cachedattachedFiles != null) {
          attachedFilesRealmList.set(i, cachedattachedFiles);
        } else {
          // A source item not yet in the cache is copied with update forced to true, whatever flag
          // the caller of b() passed.
          attachedFilesRealmList.set(i, AttachedFileRealmProxy.b(realm, attachedFilesItem, true, cache));
        }
      }
    } else {
      // Differing sizes or a null source clear the managed list first, so a null source leaves it
      // empty, unlike the create path, which leaves it untouched. Items are then appended in
      // source order; for example, 2 source files over 3 existing links leave 2 links.
      attachedFilesRealmList.clear();
      if (attachedFilesList != null) {
        for (int i = 0; i < attachedFilesList.size(); i++) {
          AttachedFile attachedFilesItem = attachedFilesList.get(i);
          AttachedFile cachedattachedFiles = (AttachedFile) cache.get(attachedFilesItem);
          if (cachedattachedFiles != null) {
            attachedFilesRealmList.add(cachedattachedFiles);
          } else {
            attachedFilesRealmList.add(AttachedFileRealmProxy.b(realm, attachedFilesItem, true, cache));
          }
        }
      }
    }
    realmObjectTarget.realmSet$biddable(realmObjectSource.realmGet$biddable());
    realmObjectTarget.realmSet$bidPrice(realmObjectSource.realmGet$bidPrice());
    return realmObject;
  }

  /**
   * Schema for Booking, built once when the class is initialised and shared by every caller of
   * f().
   */
  private static final OsObjectSchemaInfo d = e();

  public static OsObjectSchemaInfo f() {
    return d;
  }

  /**
   * Declares the Booking class with 27 properties and a third argument of 0. Properties are added
   * in the same order as the column fields of a.
   */
  private static OsObjectSchemaInfo e() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Booking", 27, 0);
    // id is the only property with its first two flags set, and it is the column b() searches by
    // primary key. Apart from id, the third flag is set on exactly the properties whose setters
    // reject null or take a primitive: status, createdAt, updatedAt, shipmentId, carrierId,
    // brokerId, both Raw statuses and biddable.
    builder.a("id", RealmFieldType.STRING, true, true, true);
    builder.a("status", RealmFieldType.STRING, false, false, true);
    builder.a("rate", RealmFieldType.FLOAT, false, false, false);
    builder.a("createdAt", RealmFieldType.STRING, false, false, true);
    builder.a("updatedAt", RealmFieldType.STRING, false, false, true);
    builder.a("shipmentId", RealmFieldType.INTEGER, false, false, true);
    builder.a("carrierId", RealmFieldType.INTEGER, false, false, true);
    builder.a("brokerId", RealmFieldType.INTEGER, false, false, true);
    builder.a("trackingId", RealmFieldType.STRING, false, false, false);
    builder.a("carrierCompanyName", RealmFieldType.STRING, false, false, false);
    builder.a("fromAddress", RealmFieldType.STRING, false, false, false);
    builder.a("toAddress", RealmFieldType.STRING, false, false, false);
    builder.a("shipmentPickupDate", RealmFieldType.STRING, false, false, false);
    builder.a("shipmentDropoffDate", RealmFieldType.STRING, false, false, false);
    builder.a("shipmentDistance", RealmFieldType.FLOAT, false, false, false);
    builder.a("deadhead", RealmFieldType.FLOAT, false, false, false);
    builder.a("brokerCompanyName", RealmFieldType.STRING, false, false, false);
    builder.a("shipmentSize", RealmFieldType.STRING, false, false, false);
    builder.a("shipmentWeight", RealmFieldType.STRING, false, false, false);
    builder.a("equipmentDetailed", RealmFieldType.STRING, false, false, false);
    builder.a("onboardingStatusRaw", RealmFieldType.STRING, false, false, true);
    builder.a("shipmentStatusRaw", RealmFieldType.STRING, false, false, true);
    builder.a("onboardingFormUrl", RealmFieldType.STRING, false, false, false);
    builder.a("rejecter", RealmFieldType.STRING, false, false, false);
    // attachedFiles is the only list property, and it links to rows of the AttachedFile class.
    builder.a("attachedFiles", RealmFieldType.LIST, "AttachedFile");
    builder.a("biddable", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("bidPrice", RealmFieldType.INTEGER, false, false, false);
    return builder.a();
  }

  /**
   * Returns the proxy state, which is null until d() has run.
   */
  @Override
  public ProxyState<?> c() {
    return b_3;
  }

  /**
   * Binds this proxy to the object context read from BaseRealm.i. It returns at once if the state
   * already exists, so a second call keeps the first binding.
   */
  @Override
  public void d() {
    if (this.b_3 != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.i.get();
    // The column info and the four values handed to the new ProxyState all come from this one
    // context.
    this.a = (BookingRealmProxy.a) context.c();
    this.b_3 = new ProxyState<Booking>(this);
    b_3.a(context.e());
    b_3.b(context.f());
    b_3.a(context.b());
    b_3.a(context.d());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    // Every getter first calls b() on the owning realm, then reads its column from the row using
    // the index stored in a.
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.c);
  }

  /**
   * Never writes the column. With b_3.f() true it returns silently; otherwise it throws
   * RealmException after the realm's b() call. The create path supplies id through realm.a()
   * instead.
   */
  @Override
  public void realmSet$id(String value) {
    if (b_3.f()) {
      // The primary key is only taken while the object is being created
      return;
    }
    b_3.c().b();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$status() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.d);
  }

  /**
   * Setters take one of two paths. When b_3.f() is true, the value is dropped if b_3.a() is false;
   * otherwise it is written through the row's table with the row index and a trailing true. When
   * b_3.f() is false, the realm's b() runs first and the value goes through the row itself.
   */
  @Override
  public void realmSet$status(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      // status is non-nullable, so null is rejected on both paths before anything is written.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
      }
      row.a().a(a.d, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
    }
    b_3.d().a(a.d, value);
  }

  @Override
  @SuppressWarnings("cast")
  public Float realmGet$rate() {
    b_3.c().b();
    // Nullable columns are checked with a() first, so a stored null comes back as null instead of
    // as a number.
    if (b_3.d().a(a.e)) {
      return null;
    }
    // The value read with e() is cast to float and boxed to Float.
    return (float) b_3.d().e(a.e);
  }

  /**
   * A null Float clears the column, through the table's three-argument a() or the row's b(). A
   * non-null value is written as its number.
   */
  @Override
  public void realmSet$rate(Float value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.e, row.getIndex(), true);
      } else {
        row.a().a(a.e, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.e);
    } else {
      b_3.d().a(a.e, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$createdAt() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.f);
  }

  @Override
  public void realmSet$createdAt(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
      }
      row.a().a(a.f, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
    }
    b_3.d().a(a.f, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$updatedAt() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.g);
  }

  @Override
  public void realmSet$updatedAt(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
      }
      row.a().a(a.g, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
    }
    b_3.d().a(a.g, value);
  }

  /**
   * shipmentId is a primitive column, so there is no null branch and the stored long is returned
   * directly.
   */
  @Override
  @SuppressWarnings("cast")
  public long realmGet$shipmentId() {
    b_3.c().b();
    return (long) b_3.d().g(a.h);
  }

  /**
   * Primitive setters need no null handling; otherwise they follow the same two paths as the
   * String setters.
   */
  @Override
  public void realmSet$shipmentId(long value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      row.a().a(a.h, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    b_3.d().a(a.h, value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$carrierId() {
    b_3.c().b();
    return (long) b_3.d().g(a.i);
  }

  @Override
  public void realmSet$carrierId(long value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      row.a().a(a.i, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    b_3.d().a(a.i, value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$brokerId() {
    b_3.c().b();
    return (long) b_3.d().g(a.j);
  }

  @Override
  public void realmSet$brokerId(long value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      row.a().a(a.j, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    b_3.d().a(a.j, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$trackingId() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.k);
  }

  @Override
  public void realmSet$trackingId(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.k, row.getIndex(), true);
      } else {
        row.a().a(a.k, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.k);
    } else {
      b_3.d().a(a.k, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$carrierCompanyName() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.l);
  }

  @Override
  public void realmSet$carrierCompanyName(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.l, row.getIndex(), true);
      } else {
        row.a().a(a.l, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.l);
    } else {
      b_3.d().a(a.l, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$fromAddress() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.m);
  }

  @Override
  public void realmSet$fromAddress(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.m, row.getIndex(), true);
      } else {
        row.a().a(a.m, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.m);
    } else {
      b_3.d().a(a.m, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$toAddress() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.n);
  }

  @Override
  public void realmSet$toAddress(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.n, row.getIndex(), true);
      } else {
        row.a().a(a.n, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.n);
    } else {
      b_3.d().a(a.n, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$shipmentPickupDate() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.o);
  }

  @Override
  public void realmSet$shipmentPickupDate(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.o, row.getIndex(), true);
      } else {
        row.a().a(a.o, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.o);
    } else {
      b_3.d().a(a.o, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$shipmentDropoffDate() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.p);
  }

  @Override
  public void realmSet$shipmentDropoffDate(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.p, row.getIndex(), true);
      } else {
        row.a().a(a.p, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.p);
    } else {
      b_3.d().a(a.p, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Float realmGet$shipmentDistance() {
    b_3.c().b();
    if (b_3.d().a(a.q)) {
      return null;
    }
    return (float) b_3.d().e(a.q);
  }

  @Override
  public void realmSet$shipmentDistance(Float value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.q, row.getIndex(), true);
      } else {
        row.a().a(a.q, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.q);
    } else {
      b_3.d().a(a.q, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Float realmGet$deadhead() {
    b_3.c().b();
    if (b_3.d().a(a.r)) {
      return null;
    }
    return (float) b_3.d().e(a.r);
  }

  @Override
  public void realmSet$deadhead(Float value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.r, row.getIndex(), true);
      } else {
        row.a().a(a.r, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.r);
    } else {
      b_3.d().a(a.r, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$brokerCompanyName() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.s);
  }

  @Override
  public void realmSet$brokerCompanyName(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.s, row.getIndex(), true);
      } else {
        row.a().a(a.s, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.s);
    } else {
      b_3.d().a(a.s, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$shipmentSize() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.t);
  }

  @Override
  public void realmSet$shipmentSize(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.t, row.getIndex(), true);
      } else {
        row.a().a(a.t, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.t);
    } else {
      b_3.d().a(a.t, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$shipmentWeight() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.u);
  }

  @Override
  public void realmSet$shipmentWeight(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.u, row.getIndex(), true);
      } else {
        row.a().a(a.u, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.u);
    } else {
      b_3.d().a(a.u, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$equipmentDetailed() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.v);
  }

  @Override
  public void realmSet$equipmentDetailed(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.v, row.getIndex(), true);
      } else {
        row.a().a(a.v, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.v);
    } else {
      b_3.d().a(a.v, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$onboardingStatusRaw() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.w);
  }

  @Override
  public void realmSet$onboardingStatusRaw(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'onboardingStatusRaw' to null.");
      }
      row.a().a(a.w, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'onboardingStatusRaw' to null.");
    }
    b_3.d().a(a.w, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$shipmentStatusRaw() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.x);
  }

  @Override
  public void realmSet$shipmentStatusRaw(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'shipmentStatusRaw' to null.");
      }
      row.a().a(a.x, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'shipmentStatusRaw' to null.");
    }
    b_3.d().a(a.x, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$onboardingFormUrl() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.y);
  }

  @Override
  public void realmSet$onboardingFormUrl(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.y, row.getIndex(), true);
      } else {
        row.a().a(a.y, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.y);
    } else {
      b_3.d().a(a.y, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$rejecter() {
    b_3.c().b();
    return (java.lang.String) b_3.d().l(a.z);
  }

  @Override
  public void realmSet$rejecter(String value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.z, row.getIndex(), true);
      } else {
        row.a().a(a.z, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.z);
    } else {
      b_3.d().a(a.z, value);
    }
  }

  /**
   * Returns the same RealmList on every call after the first. It is built from the OsList of links
   * in column A and bound to this proxy's realm.
   */
  @Override
  @SuppressWarnings("cast")
  public RealmList<AttachedFile> realmGet$attachedFiles() {
    b_3.c().b();
    // use the cached value if available
    if (c != null) {
      return c;
    } else {
      OsList osList = b_3.d().h(a.A);
      c = new RealmList<AttachedFile>(AttachedFile.class, osList, b_3.c());
      return c;
    }
  }

  /**
   * Replaces the links of attachedFiles with value's items; a null value removes all links.
   */
  @Override
  public void realmSet$attachedFiles(RealmList<AttachedFile> value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      // When the collection from b_3.b() contains the name attachedFiles, the list is left
      // unchanged.
      if (b_3.b().contains("attachedFiles")) {
        return;
      }
      // While b_3.f() is true and value.a() is false, a new list is built. Null items and items
      // that RealmObject.isManaged reports as managed are kept; others are replaced by what
      // realm.b() returns for them. Unlike the scalar setters, this branch has no return, so the
      // rebuilt list then goes through the normal write below.
      if (value != null && !value.a()) {
        final Realm realm = (Realm) b_3.c();
        final RealmList<AttachedFile> original = value;
        value = new RealmList<AttachedFile>();
        for (AttachedFile item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b(item));
          }
        }
      }
    }
    b_3.c().b();
    OsList links = b_3.d().h(a.A);
    // Each linked item is passed to b_3.a() before its row index is read, and the link stores that
    // row index. For example, 3 items over 3 existing links set positions 0, 1 and 2 with d(i,
    // index).
    if (value != null && value.size() == links.d()) {
      // Same size: replace the links in place
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = (RealmModel) value.get(i);
        b_3.a(linkedObject);
        links.d(i, ((RealmObjectProxy) linkedObject).c().d().getIndex());
      }
    } else {
      // Remove all links and add them again
      links.c();
      // After c() is called on links, a null value stops here with no links left. Otherwise each
      // item's row index is appended with b().
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = (RealmModel) value.get(i);
        b_3.a(linkedObject);
        links.b(((RealmObjectProxy) linkedObject).c().d().getIndex());
      }
    }
  }

  /**
   * biddable is a required boolean. It is read with f() and written without a null branch.
   */
  @Override
  @SuppressWarnings("cast")
  public boolean realmGet$biddable() {
    b_3.c().b();
    return (boolean) b_3.d().f(a.B);
  }

  @Override
  public void realmSet$biddable(boolean value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      row.a().a(a.B, row.getIndex(), value, true);
      return;
    }
    b_3.c().b();
    b_3.d().a(a.B, value);
  }

  /**
   * bidPrice is a nullable Long: a() reports a stored null, and otherwise g() supplies the long.
   */
  @Override
  @SuppressWarnings("cast")
  public Long realmGet$bidPrice() {
    b_3.c().b();
    if (b_3.d().a(a.C)) {
      return null;
    }
    return (long) b_3.d().g(a.C);
  }

  @Override
  public void realmSet$bidPrice(Long value) {
    if (b_3.f()) {
      if (!b_3.a()) {
        return;
      }
      Row row = b_3.d();
      if (value == null) {
        row.a().a(a.C, row.getIndex(), true);
      } else {
        row.a().a(a.C, row.getIndex(), value, true);
      }
      return;
    }
    b_3.c().b();
    if (value == null) {
      b_3.d().b(a.C);
    } else {
      b_3.d().a(a.C, value);
    }
  }

  /**
   * Lists every property as {name:value}, showing nullable values as the text null. An object that
   * fails RealmObject.isValid prints Invalid object and reads no columns.
   */
  @SuppressWarnings("cast")
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Booking = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    stringBuilder.append(realmGet$status());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rate:");
    stringBuilder.append(realmGet$rate() != null ? realmGet$rate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdAt:");
    stringBuilder.append(realmGet$createdAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{updatedAt:");
    stringBuilder.append(realmGet$updatedAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentId:");
    stringBuilder.append(realmGet$shipmentId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{carrierId:");
    stringBuilder.append(realmGet$carrierId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{brokerId:");
    stringBuilder.append(realmGet$brokerId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{trackingId:");
    stringBuilder.append(realmGet$trackingId() != null ? realmGet$trackingId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{carrierCompanyName:");
    stringBuilder.append(realmGet$carrierCompanyName() != null ? realmGet$carrierCompanyName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fromAddress:");
    stringBuilder.append(realmGet$fromAddress() != null ? realmGet$fromAddress() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{toAddress:");
    stringBuilder.append(realmGet$toAddress() != null ? realmGet$toAddress() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentPickupDate:");
    stringBuilder.append(realmGet$shipmentPickupDate() != null ? realmGet$shipmentPickupDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentDropoffDate:");
    stringBuilder.append(realmGet$shipmentDropoffDate() != null ? realmGet$shipmentDropoffDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentDistance:");
    stringBuilder.append(realmGet$shipmentDistance() != null ? realmGet$shipmentDistance() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deadhead:");
    stringBuilder.append(realmGet$deadhead() != null ? realmGet$deadhead() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{brokerCompanyName:");
    stringBuilder.append(realmGet$brokerCompanyName() != null ? realmGet$brokerCompanyName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentSize:");
    stringBuilder.append(realmGet$shipmentSize() != null ? realmGet$shipmentSize() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentWeight:");
    stringBuilder.append(realmGet$shipmentWeight() != null ? realmGet$shipmentWeight() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{equipmentDetailed:");
    stringBuilder.append(realmGet$equipmentDetailed() != null ? realmGet$equipmentDetailed() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{onboardingStatusRaw:");
    stringBuilder.append(realmGet$onboardingStatusRaw());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipmentStatusRaw:");
    stringBuilder.append(realmGet$shipmentStatusRaw());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{onboardingFormUrl:");
    stringBuilder.append(realmGet$onboardingFormUrl() != null ? realmGet$onboardingFormUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rejecter:");
    stringBuilder.append(realmGet$rejecter() != null ? realmGet$rejecter() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{attachedFiles:");
    // Only the size of attachedFiles is printed, for example RealmList<AttachedFile>[2], so no
    // linked file is read.
    stringBuilder.append("RealmList<AttachedFile>[").append(realmGet$attachedFiles().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{biddable:");
    stringBuilder.append(realmGet$biddable());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{bidPrice:");
    stringBuilder.append(realmGet$bidPrice() != null ? realmGet$bidPrice() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Hashes the same three values that equals compares: realm path, table name and row index. They
   * are combined with 17 and 31, so equal proxies get equal hashes, and a null path or table name
   * counts as 0.
   */
  @Override
  public int hashCode() {
    String realmName = b_3.c().getPath();
    String tableName = b_3.d().a().e();
    long rowIndex = b_3.d().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XOR of its two halves; for example, row 5 gives 5
    // and row 2^32 gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they are the same class and point to the same row index, in a table
   * of the same name, in a realm at the same path. Their property values are not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // An exact class match is required, so a plain unmanaged Booking never equals a proxy, even
    // with the same id.
    if (BookingRealmProxy.class != o.getClass()) return false;

    BookingRealmProxy aBooking = (BookingRealmProxy)o;

    String path = b_3.c().getPath();
    String otherPath = aBooking.b_3.c().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = b_3.d().a().e();
    String otherTableName = aBooking.b_3.d().a().e();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is compared last, after path and table name, so two proxies for the same row
    // number in different realm files are unequal.
    return b_3.d().getIndex() == aBooking.b_3.d().getIndex();
  }

  /**
   * Returns the class name Booking, the same name used for the schema in e() and for the column
   * lookup in a.
   */
  public static String g() {
    return "Booking";
  }
}
