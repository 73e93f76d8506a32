package app.task

import com.google.android.gms.internal.ads.zzbso

/** Tells a native content ad's listener, if any, which ads were loaded. */
class NativeAdLoadNotifier(@JvmField val listener: zzbso?)
