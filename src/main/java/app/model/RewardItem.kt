/*
 * A gift entry that implements Parcelable by hand so it can travel in Android bundles;
 * writeToParcel and CREATOR must keep the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class RewardItem(val prize_id: Int, val desc: String = "", val value: Int,val coin_name: String, val img: Int)
    : Parcelable {

    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(prize_id)
        dest.writeString(desc)
        dest.writeInt(value)
        dest.writeString(coin_name)
        dest.writeInt(img)
    }

    companion object {
        /** Gift lists travel in a page's arguments. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardItem> {
            override fun createFromParcel(source: Parcel) =
                RewardItem(source.readInt(), source.readString() ?: "", source.readInt(), source.readString() ?: "", source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<RewardItem>(size)
        }
    }
}
