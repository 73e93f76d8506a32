package useraction

/** How often an action pop-up has shown, and whether it may still show. */
class ActionCount {
    var id: Int = 0
    var count: Int = 0
    var enabled: Boolean = true
}
