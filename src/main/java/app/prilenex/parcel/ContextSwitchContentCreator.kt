/*
 * Parcelable.Creator for ContextSwitchContent that passes parcel reading to
 * ContextSwitchContent.CREATOR and answers newArray with an array of nulls of the requested size.
 */
package app.prilenex.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextSwitchContent

class ContextSwitchContentCreator : Parcelable.Creator<ContextSwitchContent> {
    override fun createFromParcel(parcel: Parcel): ContextSwitchContent {
        return ContextSwitchContent.CREATOR.createFromParcel(parcel)
    }

    override fun newArray(size: Int): Array<ContextSwitchContent?> {
        return arrayOfNulls(size)
    }
}
