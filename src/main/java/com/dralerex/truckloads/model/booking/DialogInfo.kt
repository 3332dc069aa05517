/*
 * Carries a dialog sent by the server between screens as a Parcelable: its strings, its nested
 * Icon and its Button list are written and read back in one fixed order. Icon and Button are
 * Parcelable too, each with its own CREATOR, so the outer class can rebuild them with
 * readParcelable and createTypedArrayList.
 */
package com.dralerex.truckloads.model.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A dialog the server asks the app to show after a bid or booking: a title, HTML content, an
 * optional icon sized in dp, and up to two buttons whose action is a URI ("book://ids" books the
 * listed loads). url is the web page of an H5 reply; contentBatchBid is the text shown when the
 * batch-bid list follows.
 */
class DialogInfo(
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("icon") val icon: Icon?,
    @SerializedName("btnList") val btnList: List<Button>?,
    @SerializedName("url") val url: String?,
    @SerializedName("contentBatchBid") val contentBatchBid: String?
) : Parcelable {

    /**
     * Must follow writeToParcel step for step; createTypedArrayList uses Button.CREATOR to rebuild
     * the buttons and gives null when a null list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Icon::class.java.classLoader),
        parcel.createTypedArrayList(Button.CREATOR),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeParcelable(icon, flags)
        // writeTypedList writes each button's fields without its class name, which is why the
        // reader has to name Button.CREATOR.
        parcel.writeTypedList(btnList)
        parcel.writeString(url)
        parcel.writeString(contentBatchBid)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild a DialogInfo from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DialogInfo> {
        override fun createFromParcel(parcel: Parcel): DialogInfo = DialogInfo(parcel)

        override fun newArray(size: Int): Array<DialogInfo?> = arrayOfNulls(size)
    }

    class Icon(
        @SerializedName("url") val url: String?,
        @SerializedName("width") val width: Float?,
        @SerializedName("height") val height: Float?
    ) : Parcelable {

        /**
         * Width and height go through readValue, so an icon sent without a size keeps null rather
         * than 0.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Float::class.java.classLoader) as? Float
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeValue(width)
            parcel.writeValue(height)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon = Icon(parcel)

            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }
    }

    class Button(
        @SerializedName("label") val label: String?,
        @SerializedName("action") val action: String?
    ) : Parcelable {

        /**
         * Reads label and then action, the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(action)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Button> {
            override fun createFromParcel(parcel: Parcel): Button = Button(parcel)

            override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
        }
    }
}
