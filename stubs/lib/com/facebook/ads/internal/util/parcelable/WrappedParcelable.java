// Stand-in for Facebook Audience Network's WrappedParcelable (com.facebook.ads.internal.util.parcelable), which no registry
// serves: carries its bytes through a Parcel unchanged.
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class WrappedParcelable implements Parcelable {
    private final byte[] mBytes;

    public WrappedParcelable(byte[] bytes) { mBytes = bytes; }
    public WrappedParcelable(Parcel parcel) { mBytes = parcel.createByteArray(); }
    public byte[] getBytes() { return mBytes; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(mBytes); }
}
