package model

/** The navigation that FentaLixApplication.navigator holds: the point-wall list that PointWallWorker loads (groups by type, items by status). */
typealias NavigationInfo = PointWallList
