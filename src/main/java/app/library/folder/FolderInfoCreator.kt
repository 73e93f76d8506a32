/*
 * Rebuilds a FolderInfo from a parcel by reading a string and then an int.
 */
package app.library.folder

import android.os.Parcel
import android.os.Parcelable
import com.fentalix.app.ui.library.folder.FolderInfo

class FolderInfoCreator : Parcelable.Creator<FolderInfo> {
    override fun createFromParcel(parcel: Parcel): FolderInfo {
        // A null string becomes empty, and the reads must follow the order in which the fields
        // were written.
        return FolderInfo(parcel.readString() ?: "", parcel.readInt())
    }

    override fun newArray(size: Int): Array<FolderInfo?> {
        return arrayOfNulls(size)
    }
}
