package com.dralerex.truckloads.model.filter

import android.os.Parcel
import android.os.Parcelable

/**
 * The US states (with the District of Columbia) and the Canadian provinces and territories that a
 * search can be limited to, with their postal codes; Zone groups them into regions.
 */
enum class State(val stateAbbr: String) : Parcelable {
    Alabama("AL"),
    Alaska("AK"),
    Arizona("AZ"),
    Arkansas("AR"),
    California("CA"),
    Colorado("CO"),
    Connecticut("CT"),
    Delaware("DE"),
    District_of_Columbia("DC"),
    Florida("FL"),
    Georgia("GA"),
    Hawaii("HI"),
    Idaho("ID"),
    Illinois("IL"),
    Indiana("IN"),
    Iowa("IA"),
    Kansas("KS"),
    Kentucky("KY"),
    Louisiana("LA"),
    Maine("ME"),
    Maryland("MD"),
    Massachusetts("MA"),
    Michigan("MI"),
    Minnesota("MN"),
    Mississippi("MS"),
    Missouri("MO"),
    Montana("MT"),
    Nebraska("NE"),
    Nevada("NV"),
    New_Hampshire("NH"),
    New_Jersey("NJ"),
    New_Mexico("NM"),
    New_York("NY"),
    North_Carolina("NC"),
    North_Dakota("ND"),
    Ohio("OH"),
    Oklahoma("OK"),
    Oregon("OR"),
    Pennsylvania("PA"),
    Rhode_Island("RI"),
    South_Carolina("SC"),
    South_Dakota("SD"),
    Tennessee("TN"),
    Texas("TX"),
    Utah("UT"),
    Vermont("VT"),
    Virginia("VA"),
    Washington("WA"),
    West_Virginia("WV"),
    Wisconsin("WI"),
    Wyoming("WY"),
    Alberta("AB"),
    British_Columbia("BC"),
    Manitoba("MB"),
    New_Brunswick("NB"),
    Newfoundland_and_Labrador("NL"),
    Northwest_Territories("NT"),
    Nova_Scotia("NS"),
    Nunavut("NU"),
    Ontario("ON"),
    Prince_Edward_Island("PE"),
    Quebec("QC"),
    Saskatchewan("SK"),
    Yukon("YT");

    /**
     * The full name, as shown, for example "New York".
     */
    val title: String
        get() = name.replace("_", " ")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * The regions of the drop-off filter; country is "US" or "CA".
     */
    enum class Zone(val title: String, val country: String, val list: List<State>) {
        NORTHEAST("Northeast", "US", listOf(
            Connecticut, Maine, Massachusetts, New_Hampshire, Rhode_Island, Vermont, New_Jersey,
            New_York, Pennsylvania
        )),
        SOUTHEAST("Southeast", "US", listOf(
            Delaware, District_of_Columbia, Florida, Georgia, Maryland, North_Carolina,
            South_Carolina, Virginia, West_Virginia, Alabama, Kentucky, Mississippi, Tennessee
        )),
        MIDWEST("Midwest", "US", listOf(
            Illinois, Indiana, Michigan, Ohio, Wisconsin, Iowa, Kansas, Minnesota, Missouri,
            Nebraska, North_Dakota, South_Dakota
        )),
        SOUTH_CENTRAL("South Central", "US", listOf(Arkansas, Louisiana, Oklahoma, Texas)),
        WEST("West", "US", listOf(
            Arizona, Colorado, Idaho, Montana, Nevada, New_Mexico, Utah, Wyoming, Alaska,
            California, Hawaii, Oregon, Washington
        )),
        WESTERN_CANADA("Western Canada", "CA", listOf(
            Alberta, British_Columbia, Manitoba, Saskatchewan, Northwest_Territories, Nunavut,
            Yukon
        )),
        EASTERN_CANADA("Eastern Canada", "CA", listOf(
            New_Brunswick, Newfoundland_and_Labrador, Nova_Scotia, Ontario, Prince_Edward_Island,
            Quebec
        ))
    }

    companion object CREATOR : Parcelable.Creator<State> {
        @JvmField
        val STATES_US: List<State> = values().filter { it.ordinal <= Wyoming.ordinal }

        @JvmField
        val STATES_CANADA: List<State> = values().filter { it.ordinal > Wyoming.ordinal }

        /**
         * The state with this postal code or full name (case ignored); throws when there is none.
         */
        @JvmStatic
        fun getState(name: String): State = values().first {
            it.stateAbbr.equals(name.trim(), true) || it.title.equals(name.trim(), true)
        }

        /**
         * The postal code of a state given by full name or code, or the text itself when it names
         * no state (null stays null).
         */
        @JvmStatic
        fun getStateCodeOrName(name: String?): String? {
            if (name == null) return null
            return values().firstOrNull {
                it.stateAbbr.equals(name.trim(), true) || it.title.equals(name.trim(), true)
            }?.stateAbbr ?: name
        }

        override fun createFromParcel(parcel: Parcel): State = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
    }
}
