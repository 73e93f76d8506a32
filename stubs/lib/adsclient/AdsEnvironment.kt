// Stand-in for the Google Mobile Ads SDK's process-wide environment (ad services are not rebuilt): its event logger
// and the SDK version string that events are tagged with.
package adsclient

class AdsEnvironment private constructor() {
    val eventLogger = EventLogger()

    val settings = Settings()

    class Settings {
        val identifier: String = "afma-sdk-a-v0"
    }

    companion object {
        @JvmField
        val instance = AdsEnvironment()
    }
}
