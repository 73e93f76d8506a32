package com.facebook.appevents

/**
 * Which value a library-version component reports: 20 the target SDK, 21 the minimum SDK, 22 the device form factor, any other
 * the installer package.
 */
class VersionValueSelector(@JvmField val a: Int)
