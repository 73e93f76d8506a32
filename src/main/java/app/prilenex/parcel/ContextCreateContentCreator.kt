/*
 * Parcelable.Creator for ContextCreateContent: createFromParcel delegates to
 * ContextCreateContent.CREATOR, and newArray builds a nullable array of the given size.
 */
package app.prilenex.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextCreateContent

class ContextCreateContentCreator : Parcelable.Creator<ContextCreateContent> {
    override fun createFromParcel(parcel: Parcel): ContextCreateContent {
        return ContextCreateContent.CREATOR.createFromParcel(parcel)
    }

    override fun newArray(size: Int): Array<ContextCreateContent?> {
        return arrayOfNulls(size)
    }
}
