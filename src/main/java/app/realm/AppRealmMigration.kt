/*
 * Upgrades the Realm schema step by step from whatever version is stored. Each block runs when
 * oldVersion is below its target, so a database at version 4 runs the steps for 5 through 21 in
 * order. Later steps rely on fields that earlier ones created or retyped. Class lookups use safe
 * calls, so a missing class skips that step's changes without error. Types come from Kotlin
 * classes such as Long::class.java, which are JVM primitives, so those fields are created non-null
 * unless setNullable is called.
 */
package app.realm

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.FieldAttribute.REQUIRED
import io.realm.RealmMigration
import io.realm.RealmObjectSchema

import java.util.Date

class AppRealmMigration : RealmMigration {

    /**
     * Realm calls this when the stored schema is older than the configured one; newVersion is
     * never read, and every step is keyed on oldVersion alone.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val schema = realm.schema
        val longType = Long::class.java
        val floatType = Float::class.java
        val booleanType = Boolean::class.java
        val intType = Int::class.java
        val doubleType = Double::class.java
        val stringType = String::class.java

        // In v1, the shipmentId type was changed to long
        if (oldVersion < 1) {
            // Retypes shipmentId from int to long through a temporary new_id field. Each row is
            // copied, the old field dropped, new_id renamed, then indexed and made the primary
            // key; for example, 42 becomes 42L.
            schema.get("ShipmentState")
                ?.addField("new_id", Long::class.java)
                ?.transform { obj: DynamicRealmObject -> obj.setLong("new_id", obj.getInt("shipmentId").toLong()) }
                ?.removeField("shipmentId")
                ?.renameField("new_id", "shipmentId")
                ?.addIndex("shipmentId")
                ?.addPrimaryKey("shipmentId")
        }

        // In v2, added field callSource in ShipmentState
        if (oldVersion < 2) {
            schema.get("ShipmentState")
                ?.addField("callSource",stringType)
        }

        // In v3, added fields booked and didYouBookShowed
        if (oldVersion < 3) {
            // Adds the two fields only when neither exists yet; if just one of them exists,
            // neither is added.
            if (schema.get("ShipmentState")?.hasField("booked") == false &&
                schema.get("ShipmentState")?.hasField("didYouBookShowed") == false) {
                schema.get("ShipmentState")
                    ?.addField("booked", booleanType)
                    ?.addField("didYouBookShowed", booleanType)
            }
        }

        // In v4, added TrackingEvent table
        if (oldVersion < 4) {
            // The double, float, long and boolean fields are primitives and so required, while the
            // String and Date fields stay nullable.
            schema.create("TrackingEvent")
                .addField("id", longType, FieldAttribute.PRIMARY_KEY)
                .addField("lat", doubleType)
                .addField("lng", doubleType)
                .addField("accuracy", floatType)
                .addField("locationType", stringType)
                .addField("timeToResolve", longType)
                .addField("batteryLevel", floatType)
                .addField("appState", stringType)
                .addField("internetAvailable", booleanType)
                .addField("dateLocal", Date::class.java)
                .addField("serviceColdStart", booleanType)
                .addField("sent", booleanType)
                .addField("result", stringType)
                .addField("uuid", stringType)
        }

        // In v5, added Booking table
        if (oldVersion < 5) {
            // AttachedFile is created first because Booking's attachedFiles list links to it.
            schema.create("AttachedFile")
                .addField("id", stringType, FieldAttribute.PRIMARY_KEY, REQUIRED)
                .addField("type", stringType, REQUIRED)
                .addField("url", stringType, REQUIRED)
                .addField("updatedAt", longType, REQUIRED)

            schema.create("BookingState")
                .addField("bookingId", stringType, FieldAttribute.PRIMARY_KEY, REQUIRED)
                .addField("bookingState", stringType, REQUIRED)
                .addField("hasBol", booleanType)
                .addField("hasRc", booleanType)
                .addField("shipmentDelivered", booleanType)

            // The primitive float fields rate and shipmentDistance start non-null here, which is
            // why setNullable follows right after.
            schema.create("Booking")
                .addField("id", stringType, FieldAttribute.PRIMARY_KEY, REQUIRED)
                .addField("status", stringType, REQUIRED)
                .addField("rate", floatType)
                .addField("createdAt", stringType, REQUIRED)
                .addField("updatedAt", stringType, REQUIRED)
                .addField("shipmentId", longType)
                .addField("carrierId", longType)
                .addField("brokerId", longType)
                .addField("carrierCompanyName", stringType)
                .addField("fromAddress", stringType)
                .addField("toAddress", stringType)
                .addField("shipmentPickupDate", stringType)
                .addField("shipmentDistance", floatType)
                .addField("brokerCompanyName", stringType)
                .addField("shipmentSize", stringType)
                .addField("shipmentWeight", stringType)
                .addField("onboardingStatusRaw", stringType, REQUIRED)
                .addField("shipmentStatusRaw", stringType, REQUIRED)
                .addField("onboardingFormUrl", stringType)
                .addField("equipmentDetailed", stringType)
                .addRealmListField("attachedFiles", schema["AttachedFile"])

            // changed rate and shipmentDistance to be nullable
            schema["Booking"]
                ?.setNullable("rate", true)
                ?.setNullable("shipmentDistance", true)

            // add new fields to shipmentState
            if (schema["ShipmentState"]?.hasField("processing") == false) {
                // processing and deleted are added together, and only when processing is absent.
                schema["ShipmentState"]?.addField("processing", booleanType)?.addField("deleted", booleanType)
            }
        }

        // In v6, added fields biddable and bidPrice
        if (oldVersion < 6) {
            // Booking gets a required boolean biddable, while ShipmentState's bidPrice starts as a
            // string and is retyped later in v7 and v16.
            schema.get("Booking")
                ?.addField("biddable", booleanType)

            schema.get("ShipmentState")
                ?.addField("bidPrice", stringType)
        }

        // In v7, changed field type bidPrice in ShipmentState
        if (oldVersion < 7) {
            // Booking gains a nullable float bidPrice. ShipmentState converts its v6 string
            // bidPrice to float through new_bidPrice, so 12.5 as text becomes 12.5 and a null
            // string becomes 0.
            schema.get("Booking")
                ?.addField("bidPrice", floatType)
                ?.setNullable("bidPrice", true)

            schema.get("ShipmentState")
                ?.addField("new_bidPrice", floatType)
                ?.transform { obj: DynamicRealmObject -> obj.setFloat("new_bidPrice", obj.getString("bidPrice")?.toFloat() ?: 0F) }
                ?.removeField("bidPrice")
                ?.renameField("new_bidPrice", "bidPrice")
                ?.setNullable("bidPrice", true)
        }

        // In v8, added DtpCs
        if (oldVersion < 8) {
            schema.create("DtpCs")
                .addField("id", longType, FieldAttribute.PRIMARY_KEY, REQUIRED)
                .addField("lastViewDate", longType)
                .addField("restTimes", intType)
        }

        // In v9, added DtpCs.unlocked
        if (oldVersion < 9) {
            schema.get("DtpCs")
                ?.addField("unlocked", booleanType)
        }

        // In v10, added 'saved' field to shipment state
        if (oldVersion < 10) {
            schema.get("ShipmentState")
                ?.addField("saved", booleanType)
        }

        // In v11, added 'rejecter' and 'trackingId' fields to booking
        if (oldVersion < 11) {
            schema.get("Booking")
                ?.addField("trackingId", stringType)
                ?.addField("rejecter", stringType)
        }

        // In v12, replaced booked field with book state
        if (oldVersion < 12) {
            // Removes the booked flag added in v3; bookState is a nullable string.
            schema.get("ShipmentState")
                ?.removeField("booked")
                ?.addField("bookState", stringType)
        }

        // In v13, added 'deadhead' field to Booking
        if (oldVersion < 13) {
            schema.get("Booking")
                ?.addField("deadhead",floatType)?.setNullable("deadhead", true)
        }

        // In v14, added 'bidState' field to ShipmentState
        if (oldVersion < 14) {
            schema.get("ShipmentState")
                ?.addField("bidState", stringType)
        }

        // In v15, added 'shipmentDropoffDate' field to booking
        if (oldVersion < 15) {
            schema.get("Booking")
                ?.addField("shipmentDropoffDate", stringType)
        }

        // In v16, changed field type bidPrice to long in Booking and ShipmentState
        if (oldVersion < 16) {
            // Both classes hold a nullable float bidPrice at this point, which migrateBidPrice
            // turns into a nullable long.
            migrateBidPrice(schema["Booking"])
            migrateBidPrice(schema["ShipmentState"])
        }

        // In v17, added field origin to Booking
        if (oldVersion < 17) {
            schema.get("Booking")
                ?.addField("origin", stringType)
        }

        // In v18, replaced booking ui related fields with embedded Realm objects
        if (oldVersion < 18) {
            // BottomInfo is created as a plain class, linked from Booking, and only then marked
            // embedded.
            val bottomInfo = schema.create("BottomInfo")
                .addField("icon", stringType)
                .addField("msg", stringType)
                .addField("msgColor", stringType)
                .addField("btnText", stringType)
                .addField("btnAction", stringType)

            schema["Booking"]
                ?.removeField("carrierId")
                ?.removeField("trackingId")
                ?.removeField("carrierCompanyName")
                ?.removeField("onboardingStatusRaw")
                ?.removeField("shipmentStatusRaw")
                ?.removeField("onboardingFormUrl")
                ?.addField("title", stringType)
                ?.addField("titleBg", stringType)
                ?.addField("brokerPhone", stringType)
                ?.addRealmObjectField("bottomInfo", bottomInfo)

            bottomInfo.setEmbedded(true)
        }

        // In v19, added "pickupTime" to ShipmentState
        if (oldVersion < 19) {
            schema.get("ShipmentState")
                ?.addField("pickupTime", longType)
        }

        // In v20, added "CounterInfo", "CounterBtnItem" models
        if (oldVersion < 20) {
            // CounterBtnItem must exist before CounterInfo can list it. Both are marked embedded
            // only after their links exist: CounterInfo from Booking, and CounterBtnItem from
            // CounterInfo.
            val counterBtnItem = schema.create("CounterBtnItem")
                .addField("btnText", stringType)
                .addField("btnBg", stringType)
                .addField("btnAction", stringType)

            val counterInfo = schema.create("CounterInfo")
                .addField("counterOffer", floatType)
                .addField("finalOffer", floatType)
                .addField("expireTime", longType)
                .addRealmListField("btnList", counterBtnItem)

            schema["Booking"]
                ?.addField("subStatus", stringType)
                ?.addRealmObjectField("counterInfo", counterInfo)

            counterBtnItem.setEmbedded(true)
            counterInfo.setEmbedded(true)
        }

        // In v21, renamed shipmentId to complexId
        if (oldVersion < 21) {
            // Copies each long shipmentId into a string complexId, so 42 becomes the text 42, then
            // removes shipmentId, the primary key set in v1. complexId is indexed but not made a
            // primary key here.
            schema["ShipmentState"]
                ?.addField("complexId", stringType)
                ?.transform { obj: DynamicRealmObject -> obj.setString("complexId", obj.getLong("shipmentId").toString() ) }
                ?.removeField("shipmentId")
                ?.addIndex("complexId")
        }
    }

    companion object {

        /**
         * Changes the field type of bidPrice to a nullable long
         */
        private fun migrateBidPrice(schema: RealmObjectSchema?) {
            // A null schema skips every step. new_bidPrice is made nullable before the transform,
            // so rows whose bidPrice is null keep null, and the rename then puts the result under
            // the old name.
            schema?.addField("new_bidPrice", Long::class.java)
                ?.setNullable("new_bidPrice", true)
                ?.transform { obj: DynamicRealmObject -> copyBidPrice(obj) }
                ?.removeField("bidPrice")
                ?.renameField("new_bidPrice", "bidPrice")
        }

        private fun copyBidPrice(obj: DynamicRealmObject) {
            // Rows with a null bidPrice are left alone, so new_bidPrice stays null; other values
            // are truncated toward zero, for example 12.9 becomes 12 and -3.7 becomes -3.
            if (!obj.isNull("bidPrice")) {
                obj.setLong("new_bidPrice", obj.getFloat("bidPrice").toLong())
            }
        }
    }
}
