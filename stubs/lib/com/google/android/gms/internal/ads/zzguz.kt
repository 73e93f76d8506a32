// Stand-in for the Google Mobile Ads SDK's log handle (ad services are not rebuilt).
package com.google.android.gms.internal.ads

class zzguz
