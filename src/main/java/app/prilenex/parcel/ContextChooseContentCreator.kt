/*
 * Parcelable.Creator for ContextChooseContent that hands parcel reading to that class's own
 * CREATOR, and whose newArray returns a null-filled array of the requested size.
 */
package app.prilenex.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextChooseContent

class ContextChooseContentCreator : Parcelable.Creator<ContextChooseContent> {
    override fun createFromParcel(parcel: Parcel): ContextChooseContent {
        return ContextChooseContent.CREATOR.createFromParcel(parcel)
    }

    override fun newArray(size: Int): Array<ContextChooseContent?> {
        return arrayOfNulls(size)
    }
}
