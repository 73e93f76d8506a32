// Stand-in for the Google Mobile Ads SDK's generated signals (ad services are not rebuilt): the query they hold.
package com.google.android.gms.ads.nonagon.signalgeneration

class GeneratedSignals(@JvmField val query: String?)
