package com.dramerix.firelauncher.widget.appwidget

/**
 * Other names the widget host and its views go by.
 */
typealias LauncherAppWidgetHost = AppWidgetHost
typealias LauncherWidgetHost = AppWidgetHost
typealias AppWidgetHostView = LauncherWidgetHostView
