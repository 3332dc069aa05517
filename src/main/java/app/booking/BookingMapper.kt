/*
 * Turns two server payloads, a bid and a booking, into the same Realm Booking record, so the rest
 * of the app can treat both alike. Each method reads its source field by field and fills gaps in
 * the nested shipment data with fixed fallbacks. It then builds Booking by position, so the
 * argument order must match Booking's constructor. The bid path also carries bid-only values such
 * as sub-status and counter info, while the booking path copies the server's attached files.
 */
package app.booking

import com.dralerex.truckloads.model.bid.ServerBid
import com.dralerex.truckloads.model.booking.ServerBooking
import com.dralerex.truckloads.model.realm.AttachedFile
import com.dralerex.truckloads.model.realm.Booking

import app.util.TimeFormatter
import app.util.GsonProvider

import io.realm.RealmList

class BookingMapper {
  fun fromBid(serverBid: ServerBid): Booking {
    val id = serverBid.id
    // A deleted load overrides whatever status the server sent, so the booking shows LOAD_DELETED
    // regardless of its bid state.
    val status = if (serverBid.isLoadDeleted) "LOAD_DELETED" else serverBid.status
    val rate = serverBid.shipment?.price
    val title = serverBid.title
    val titleBg = serverBid.titleBg
    // A missing creation time becomes an empty string rather than null.
    val createdAt = serverBid.createdAt ?: ""
    val updatedAt =
        TimeFormatter.formatIsoWithOffset(serverBid.updatedAt)
    val origin = serverBid.shipment?.origin
    // A missing shipment or broker id becomes -1, so neither id field is ever null; brokerId below
    // follows the same rule.
    val shipmentId = serverBid.shipment?.id ?: -1L
    val brokerId =
        serverBid.shipment?.broker?.id ?: -1L
    val departureAddress = serverBid.shipment?.pickup?.address?.formattedAddress()
    val destinationAddress = serverBid.shipment?.dropOff?.address?.formattedAddress()
    val pickupDateLocal = serverBid.shipment?.pickup?.dateLocal
    val dropoffDateLocal = serverBid.shipment?.dropOff?.dateLocal
    val distance = serverBid.shipment?.distance
    val deadhead = serverBid.shipment?.pickup?.deadhead
    val carrier = serverBid.shipment?.broker?.company
    val phoneNumber = serverBid.shipment?.broker?.phone?.number
    val size = serverBid.shipment?.loadSize?.serverKey
    // Calling toString on a nullable receiver gives the text "null" when shipment or weight is
    // absent, not a Kotlin null.
    val weight = serverBid.shipment?.weight.toString()
    // Equipment details are stored as a JSON string, and Gson renders an absent value as the text
    // "null".
    val equipmentDetails = GsonProvider.gson.toJson(serverBid.shipment?.equipmentDetailed?.details)
    // Bids carry no rejecter and no files, so these start empty.
    val rejectedBy = ""
    val subStatus = serverBid.subStatus
    val priceDollar = serverBid.priceDollar
    val counterInfo = serverBid.counterInfo
    val bottomInfo = serverBid.bottomInfo
    val attachedFiles = RealmList<AttachedFile>()
    // The arguments are positional, and the literal true sits in the slot after subStatus;
    // fromServerBooking leaves that slot to the constructor default.
    return Booking(
        id,
        status,
        rate,
        title,
        titleBg,
        createdAt,
        updatedAt,
        origin,
        shipmentId,
        brokerId,
        departureAddress,
        destinationAddress,
        pickupDateLocal,
        dropoffDateLocal,
        distance,
        deadhead,
        carrier,
        phoneNumber,
        size,
        weight,
        equipmentDetails,
        rejectedBy,
        attachedFiles,
        subStatus,
        true,
        priceDollar,
        counterInfo,
        bottomInfo
    )
  }

  fun fromServerBooking(serverBooking: ServerBooking): Booking {
    val id = serverBooking.id
    val status = serverBooking.status
    val rate = serverBooking.rate
    val title = serverBooking.title
    val titleBg = serverBooking.titleBg
    val createdAt = serverBooking.createdAt
    val updatedAt = serverBooking.updatedAt
    val origin = serverBooking.origin
    val shipmentId = serverBooking.shipmentId
    val brokerId = serverBooking.brokerId
    val departureAddress = serverBooking.fromAddress
    val destinationAddress = serverBooking.toAddress
    val pickupDateLocal = serverBooking.shipmentPickupDate
    val dropoffDateLocal = serverBooking.shipmentDropoffDate
    val distance = serverBooking.shipmentDistance
    val deadhead = serverBooking.deadhead
    val carrier = serverBooking.brokerCompanyName
    val phoneNumber = serverBooking.brokerPhone
    val size = serverBooking.shipmentSize
    val weight = serverBooking.shipmentWeight
    // The details are serialized the same way as in fromBid, so an absent value is also stored as
    // "null".
    val equipmentDetails = GsonProvider.gson.toJson(serverBooking.equipmentDetailed?.details)
    val rejectedBy = serverBooking.rejecter
    val serverAttachedFiles = serverBooking.attachedFiles
    val attachedFiles = RealmList<AttachedFile>()
    // A null file list from the server gives an empty RealmList, and each file's update time is
    // parsed from ISO text through TimeFormatter.
    if (serverAttachedFiles != null) {
      for (file in serverAttachedFiles) {
        attachedFiles.add(
            AttachedFile(
                file.id,
                file.type,
                file.url,
                TimeFormatter.parseIsoDate(file.updatedAt)
            )
        )
      }
    }
    val bottomInfo = serverBooking.bottomInfo
    // Only the first 23 arguments are positional and bottomInfo is named, so subStatus, the true
    // slot, priceDollar and counterInfo take Booking's declared defaults.
    return Booking(
        id,
        status,
        rate,
        title,
        titleBg,
        createdAt,
        updatedAt,
        origin,
        shipmentId,
        brokerId,
        departureAddress,
        destinationAddress,
        pickupDateLocal,
        dropoffDateLocal,
        distance,
        deadhead,
        carrier,
        phoneNumber,
        size,
        weight,
        equipmentDetails,
        rejectedBy,
        attachedFiles,
        bottomInfo = bottomInfo
    )
  }
}
