/*
 * Builds a one-entry sidebar for configuring a tile. On every resume it makes a fresh list holding
 * a single text item whose click opens TileBackgroundFragment through createDialog and
 * showFragment, then hands the list to setItems. layoutId always returns 0, since layout is never
 * reassigned.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger.logDebug as logD
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import toothpick.Toothpick
import java.util.ArrayList

class ConfigureTileBackgroundScreen : ConfigureScreen() {

    private var layout = 0

    override val layoutId: Int
        get() = layout

    override fun onCreate(savedInstanceState: Bundle?) {
        logD("LC onCreate")
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, Toothpick.openScope(ConfigureDialog::class.java))
    }

    override fun onResume() {
        logD("LC onResume")
        super.onResume()
        // The list is built on each resume rather than once in onCreate, so setItems receives a
        // new list every time the screen comes back to the front.
        val items = ArrayList<SidebarItem>()


        val item = TextItemBuilder(activity!!)
        item.setTitleRes(R.string.dialog_configure_tile_update_background)
        item.clickListener = object : ClickListener {
            override fun onClick(view: View) {
                showFragment(createDialog(TileBackgroundFragment::class.java))
            }
        }

        items.add(item.build())

        setItems(items)

    }


}
