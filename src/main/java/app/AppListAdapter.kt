package app

/** The app picker's adapter; AppListActivity names it here. */
typealias AppListAdapter = app.vpn.AppListAdapter
