/*
 * Lists the six question and answer operations, each with a numeric key from 1 to 6. They are
 * parceled by ordinal, not by that key, so ordinal 0 reads back as QuestionCreate, whose key is 1.
 */
package com.dralerex.truckloads.view.facility.model

import android.os.Parcel
import android.os.Parcelable

enum class QuestionDetailOperation(private val serviceKey: Int) : Parcelable {
    QuestionCreate(1),
    QuestionUpdate(2),
    QuestionDelete(3),
    AnswerCreate(4),
    AnswerUpdate(5),
    AnswerDelete(6);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    companion object CREATOR : Parcelable.Creator<QuestionDetailOperation> {
        override fun createFromParcel(parcel: Parcel): QuestionDetailOperation = values()[parcel.readInt()]

        override fun newArray(size: Int): Array<QuestionDetailOperation?> = arrayOfNulls(size)
    }
}
