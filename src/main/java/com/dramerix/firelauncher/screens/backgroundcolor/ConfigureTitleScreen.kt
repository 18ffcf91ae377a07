/*
 * Lets the user show, rename or reset the label of the tile being configured. onCreate injects the
 * screen from the ConfigureDialog scope and casts previewModel to a ListTile, which every handler
 * then edits in place before calling postRefreshEvent. onResume rebuilds the sidebar each time as
 * a back button, a show-title checkbox and two text items. It keeps the checkbox and both text
 * items in fields so the checkbox listener can enable or disable the text items and refresh them.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger.logDebug as logD
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem
import com.dramerix.firelauncher.screens.sidebar.items.button.ButtonItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.button.ItemClickCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItem
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItem
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.DialogInputString
import toothpick.Toothpick
import java.util.ArrayList

class ConfigureTitleScreen : ConfigureScreen() {

    lateinit var previewModel: Tile
    /**
     * Same object as previewModel, typed as ListTile; it is null only until onCreate runs, which
     * is why later reads use !!.
     */
    private var model: ListTile? = null
    private var showTitleItem: CheckboxItem? = null
    private var changeTitleItem: TextItem? = null
    private var resetTitleItem: TextItem? = null
    lateinit var rxBus: RxBus

    override val layoutId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        logD("LC onCreate")
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, Toothpick.openScope(ConfigureDialog::class.java))
        // A previewModel that is not a ListTile makes this cast throw ClassCastException, ending
        // onCreate.
        model = previewModel as ListTile
    }

    override fun onResume() {
        logD("LC onResume")
        super.onResume()
        val items = ArrayList<SidebarItem>()


        val back = ButtonItemBuilder(activity!!)
        back.enabled = true
        back.layoutRes = R.layout.item_sidebar_back
        back.setClickListener(object : ItemClickCallback {
                    override fun onItemClick(view: View) {
                        goBack()
                    }
                })
        items.add(back.build())

        val showTitle = CheckboxItemBuilder(activity!!)

        showTitle.setTitleRes(R.string.dialog_configure_application_show_title)
        // The edit and reset items below start disabled while showLabel is false, and the listener
        // keeps them in step.
        showTitle.checked = model!!.showLabel

        showTitleItem = showTitle
                .setListener(object : CheckCallback {
                    override fun onCheckedChange(isChecked: Boolean){
                        model!!.showLabel = isChecked
                        postRefreshEvent()
                        // Example: unchecking sets showLabel to false, so both text items become
                        // disabled; each then goes through refreshItem so the sidebar shows the
                        // new state.
                        changeTitleItem!!.disabled = !isChecked
                        resetTitleItem!!.disabled = !isChecked
                        refreshItem(changeTitleItem!!)
                        refreshItem(resetTitleItem!!)
                    }
                })
                .build()

        val changeTitle = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_application_change_title)

        changeTitle.disabled = !model!!.showLabel


        changeTitle.clickListener = object : ClickListener {
            override fun onClick(view: View) {
                // The dialog opens prefilled with the current title; the listener writes back
                // whatever string onInput delivers.
                val dialog = DialogInputString(context)
                dialog.setTitle(R.string.dialog_update_item_title)
                dialog.setHintFromResource()
                dialog.setInputText(model!!.title)
                dialog.setListener(object : DialogInputString.InputListener {
                    override fun onInput(newTitle: String) {
                        model!!.title = newTitle
                        postRefreshEvent()
                    }
                })
                dialog.show()
            }
        }
        changeTitleItem = changeTitle.build()


        val resetTitle = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_application_reset_title)

        resetTitle.disabled = !model!!.showLabel

        resetTitle.clickListener = object : ClickListener {
            override fun onClick(view: View) {
                // Resetting stores null, not an empty string, so a later edit dialog is prefilled
                // with null.
                model!!.title = null
                postRefreshEvent()
            }
        }

        resetTitleItem = resetTitle.build()

        items.add(showTitleItem!!)
        items.add(changeTitleItem!!)
        items.add(resetTitleItem!!)

        setItems(items)

    }

}
