package app

/** The app picker's sort order; AppListActivity names it here. */
typealias SortMode = app.vpn.SortMode
