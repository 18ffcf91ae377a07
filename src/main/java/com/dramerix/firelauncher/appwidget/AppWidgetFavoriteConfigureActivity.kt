/*
 * Configuration screen shown when a favorite-app home screen widget is placed; it lets the user
 * pick an application and choose whether the widget shows its icon and title. Every choice is
 * written right away into the same SharedPreferences file the provider reads, under keys built
 * from the widget id, and the provider helper's updateWidget is then called. onCreate must read
 * the widget id before anything else, because every preference key depends on it. updateViews
 * re-reads those preferences to refresh the three list rows. The Done button only sets an OK
 * result and closes, since the settings are already stored.
 */
package com.dramerix.firelauncher.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItem
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemAdapter
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.SidebarTextAdapter
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItem
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.ApplicationSelectDialog
import com.dramerix.tvsupport.widget.RecyclerView.BaseRecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter

import toothpick.Toothpick

import javax.inject.Inject

class AppWidgetFavoriteConfigureActivity : Activity() {

    /**
     * Preferences shared with the provider; the getters below read from it on every access, so
     * they always reflect the last commit.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * One editor is created in onCreate and reused by every save method; each save commits on its
     * own.
     */
    private lateinit var prefsEditor: SharedPreferences.Editor

    private lateinit var appWidgetManager: AppWidgetManager

    @Inject
    lateinit var database: TileManager

    private lateinit var adapter: RendererAdapter

    private lateinit var layoutManager: LinearLayoutManager

    lateinit var recyclerView: BaseRecyclerView

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the launch extras, and every preference key
     * below is derived from it.
     */
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    /**
     * Null until an application has been picked for this widget id.
     */
    private val selectedTitle: String?
        get() = prefs.getString(AppWidgetFavoriteProvider.AppWidgetHelper.getTitleKey(appWidgetId), null)

    private lateinit var applicationItem: TextItem

    /**
     * Falls back to true when nothing is saved yet, so a new widget starts with the icon shown.
     */
    private val displayIconSetting: Boolean?
        get() = prefs.getBoolean(AppWidgetFavoriteProvider.AppWidgetHelper.getShowIconKey(appWidgetId), true)

    private lateinit var displayIconItem: CheckboxItem

    private val displayTitleSetting: Boolean?
        get() = prefs.getBoolean(AppWidgetFavoriteProvider.AppWidgetHelper.getShowTitleKey(appWidgetId), true)

    private lateinit var displayTitleItem: CheckboxItem

    /**
     * Rebuilds the row text and checkbox states from stored preferences, then redraws the list.
     * For example, with no saved title the row reads the detail string, a space, then the "none"
     * string.
     */
    private fun updateViews() {
        val detail = getString(R.string.appwidget_favorite_configure_select_application_detail)
        val appName = if(selectedTitle == null) {
            "$detail ${getString(R.string.appwidget_favorite_configure_select_application_detail_none)}"
        } else {
            "$detail ${selectedTitle!!}"
        }
        applicationItem.title = appName
        displayIconItem.checked = displayIconSetting
        displayTitleItem.checked = displayTitleSetting
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The file name must match the provider's so both read the same keys.
        prefs = getSharedPreferences(AppWidgetFavoriteProvider.getPrefsName(), MODE_PRIVATE)
        prefsEditor = prefs.edit()
        appWidgetManager = AppWidgetManager.getInstance(applicationContext)

        setContentView(R.layout.activity_appwidget_favorite_configure)

        // inject this activity's fields from the application scope
        Toothpick.inject(this, Toothpick.openScope(LauncherApplication::class.java))

        // The host passes the id of the widget being configured in the launch extras.
        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // Without a valid id there are no keys to write, so the activity closes before building
        // any UI.
        if (extras == null || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // A cancelled result is set first, so leaving by Back or any other exit before Done
        // reports a cancel for this widget id, which tells the host that configuration was not
        // completed.
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_CANCELED, resultValue)

        adapter = RendererAdapter()

        // Each item type needs a registered renderer, or the adapter cannot draw checkbox rows or
        // text rows.
        adapter.registerRenderer(CheckboxItemAdapter(CheckboxItem.itemType, this))
        adapter.registerRenderer(SidebarTextAdapter(TextItem.getTypeId(), this))

        layoutManager = LinearLayoutManager(this)

        recyclerView = (findViewById(R.id.recycler_view) as BaseRecyclerView).apply {
            adapter = this@AppWidgetFavoriteConfigureActivity.adapter
            layoutManager = this@AppWidgetFavoriteConfigureActivity.layoutManager
        }

        findViewById<Button>(R.id.done_button).apply {
            setOnClickListener {
                // Settings are already saved, so Done only updates the widget and returns OK with
                // the same id.
                AppWidgetFavoriteProvider.AppWidgetHelper.updateWidget(applicationContext, appWidgetManager, appWidgetId)

                val resultValue = Intent()
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                setResult(RESULT_OK, resultValue)
                finish()
            }
        }

        val items = mutableListOf<Item>()

        // The string saved under the title key holds a label (custom title or activity label).
        applicationItem = TextItemBuilder(this)
            .setUuid("selectApplicationItem")
            .apply {
                clickListener = object : ClickListener {

                    override fun onClick(view: View) {
                        ApplicationSelectDialog(this@AppWidgetFavoriteConfigureActivity, 0).apply {
                            // The tile is cast to AppTile, so a different Tile subtype would throw
                            // here. A missing custom title falls back to the activity label and a
                            // missing icon URI to the activity icon. The saves come before
                            // updateViews because it reads its values back from preferences.
                            onSelected = { tile: Tile ->
                                val appTile = tile as AppTile
                                saveTitle(appTile.title ?: appTile.activityLabel)
                                saveIcon(appTile.iconUri ?: appTile.activityIcon)
                                savePackageName(appTile.packageName)
                                saveClassName(appTile.className)
                                updateViews()
                                dismiss()

                                AppWidgetFavoriteProvider.AppWidgetHelper.updateWidget(applicationContext, appWidgetManager, appWidgetId)
                            }
                        }.show()
                    }

                }
            }
            .build()

        displayIconItem = CheckboxItemBuilder(this)
            .setUuid("appwidget_favorite_configure_display_icon")
            .setTitleRes(R.string.appwidget_favorite_configure_display_icon)
            .apply {
                // The getter never yields null, so this fallback to true is not reached in
                // practice.
                checked = displayIconSetting ?: true
            }
            .setListener(object : CheckCallback {
                // Toggles are saved and applied to the widget right away rather than waiting for
                // Done.
                override fun onCheckedChange(value: Boolean) {
                    saveDisplayIcon(value)
                    AppWidgetFavoriteProvider.AppWidgetHelper.updateWidget(applicationContext, appWidgetManager, appWidgetId)
                }
            })
            .build()

        displayTitleItem = CheckboxItemBuilder(this)
            .setUuid("appwidget_favorite_configure_display_title")
            .setTitleRes(R.string.appwidget_favorite_configure_display_title)
            .apply {
                checked = displayTitleSetting ?: true
            }
            .setListener(object : CheckCallback {
                override fun onCheckedChange(value: Boolean) {
                    saveDisplayTitle(value)
                    AppWidgetFavoriteProvider.AppWidgetHelper.updateWidget(applicationContext, appWidgetManager, appWidgetId)
                }
            })
            .build()

        items.add(applicationItem)
        items.add(displayIconItem)
        items.add(displayTitleItem)

        // Items must be set before updateViews, which calls notifyDataSetChanged on this adapter.
        adapter.setItems(items)
        // Gives the first frame the saved title and checkbox states instead of the builders'
        // defaults.
        updateViews()
    }

    /**
     * Passing null to putString removes the key, so selectedTitle reads null again.
     */
    private fun saveTitle(title: String?) {
        prefsEditor.putString(AppWidgetFavoriteProvider.AppWidgetHelper.getTitleKey(appWidgetId), title)
        // commit writes synchronously, so a provider update that runs right after sees the new
        // value; its boolean result is ignored.
        prefsEditor.commit()
    }

    private fun saveIcon(icon: String?) {
        prefsEditor.putString(AppWidgetFavoriteProvider.AppWidgetHelper.getIconKey(appWidgetId), icon)
        prefsEditor.commit()
    }

    /**
     * The package name is not nullable, unlike the title, icon and class name.
     */
    private fun savePackageName(packageName: String) {
        prefsEditor.putString(AppWidgetFavoriteProvider.AppWidgetHelper.getPackageNameKey(appWidgetId), packageName)
        prefsEditor.commit()
    }

    private fun saveClassName(className: String?) {
        prefsEditor.putString(AppWidgetFavoriteProvider.AppWidgetHelper.getNameKey(appWidgetId), className)
        prefsEditor.commit()
    }

    private fun saveDisplayIcon(value: Boolean?) {
        // Throws on null; the checkbox callback always passes a non-null Boolean.
        prefsEditor.putBoolean(AppWidgetFavoriteProvider.AppWidgetHelper.getShowIconKey(appWidgetId), value!!)
        prefsEditor.commit()
    }

    private fun saveDisplayTitle(value: Boolean?) {
        prefsEditor.putBoolean(AppWidgetFavoriteProvider.AppWidgetHelper.getShowTitleKey(appWidgetId), value!!)
        prefsEditor.commit()
    }

}
