// Stand-in for the Google Mobile Ads SDK's media content (ad services are not rebuilt): the wrapped content [a] a native ad view
// hands to its delegate.
package app.task

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.dynamic.IObjectWrapper

class WrappedMediaContent(@JvmField val a: IObjectWrapper?) : MediaContent
