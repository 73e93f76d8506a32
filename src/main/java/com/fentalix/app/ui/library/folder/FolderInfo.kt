/*
 * A parcelable folder name and size, rebuilt from a Parcel by FolderInfoCreator.
 */
package com.fentalix.app.ui.library.folder

import android.os.Parcel
import android.os.Parcelable
import app.library.folder.FolderInfoCreator

data class FolderInfo(
    val folderName: String,
    val folderSize: Int) : Parcelable {


    override fun describeContents() = 0

    /**
     * Name goes first, then size, and reading must follow this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderName)
        parcel.writeInt(folderSize)
    }

    companion object {
        @JvmField
        val CREATOR = FolderInfoCreator()
    }
}
