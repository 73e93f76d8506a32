package app.provider3

/** The ad value that ModelMapper's kinds 17 and 18 keep, null when the last one gave none. */
public class AdsStore {
    public var a: Int? = null
}
