package model

/** The navigation that FentaLixApplication.navigator holds: groups of items, each with a type and a status. */
data class NavigationInfo(val groups: List<NavigationGroup>?)

data class NavigationGroup(val type: Int, val items: List<NavigationItem>?)

data class NavigationItem(val status: Int)
