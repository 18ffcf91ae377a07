/*
 * Drives the favourite-app widget end to end under Robolectric. A widget is created through the
 * shadow AppWidgetManager, and its click starts the configure activity, which is then built from
 * that same intent so it receives the widget id. The configure screen's first row opens a picker
 * dialog. After Beta is chosen and done is pressed, the widget's view is fetched again, its title
 * is checked, and its click is expected to start Beta's main activity.
 */
package com.dramerix.firelauncher.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The favourite-app home-screen widget: configured with an app, it shows that app and opens it. */
class AppWidgetFavoriteTest : LauncherTestBase() {

    @Test
    fun configuredWidgetShowsAndOpensThePickedApp() {
        startLauncher()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AppWidgetFavoriteProvider::class.java, R.layout.appwidget_favorite)
        val widget = widgets.getViewFor(id)
        assertEquals(app.getString(R.string.appwidget_favorite_non_selected_application_title),
            widget.findViewById<TextView>(R.id.title_text_view).text.toString())

        // The unconfigured widget opens its configure screen for this widget
        widget.findViewById<View>(R.id.container_relative_layout).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(app, AppWidgetFavoriteConfigureActivity::class.java), intent.component)
        // The extra's default of 0 appears only when the id is missing, so a match shows that the
        // click carried this widget's id.
        assertEquals(id, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        val configure = Robolectric.buildActivity(AppWidgetFavoriteConfigureActivity::class.java, intent).setup().get()
        waitUntil("the configure rows") { configure.recyclerView.childCount == 3 }
        configure.recyclerView.getChildAt(0).performClick()
        // Runs the posted main-thread work, so the dialog opened by the row click exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil("the apps to pick") { shownTexts(dialog.window!!.decorView).contains("Beta") }
        choose(dialog, "Beta")
        configure.findViewById<View>(R.id.done_button).performClick()

        val shown = widgets.getViewFor(id)
        assertEquals("Beta", shown.findViewById<TextView>(R.id.title_text_view).text.toString())
        shown.findViewById<View>(R.id.container_relative_layout).performClick()
        assertEquals(ComponentName("org.test.b", "org.test.b.Main"), shadowOf(app).nextStartedActivity.component)
    }
}
