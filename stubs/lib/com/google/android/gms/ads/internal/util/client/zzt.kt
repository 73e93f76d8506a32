// Stand-in for the Google Mobile Ads SDK's URL ping result (com.google.android.gms.ads is a stand-in: ad services are not rebuilt).
package com.google.android.gms.ads.internal.util.client

enum class zzt { SUCCESS, FAILURE }
