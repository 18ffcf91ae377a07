/*
 * Shows a sidebar menu with three text entries for creating a shortcut to an activity, a file or a
 * URL. Its injected fields come from the Toothpick scope opened for SectionsFragment, and the
 * injection runs in onActivityCreated. Each onResume then builds the entries again and passes them
 * to setItems.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import toothpick.Toothpick
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import javax.inject.Inject

class CreateShortcutFragment : SidebarFragment() {

    @Inject
    internal lateinit var stateMachine: SidebarController

    override fun getTitleResId(): Int {
        return R.string.create_shortcut_menu_title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // Fields are filled from the scope keyed by SectionsFragment's class, so this fragment
        // gets the instances bound there. Injection runs before the superclass call.
        Toothpick.inject(this,
                Toothpick.openScope(SectionsFragment::class.java))

        super.onActivityCreated(savedInstanceState)

    }

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        // The non-null assertion throws if the fragment has no arguments Bundle. getString returns
        // null when the key is absent.
        val sectionUUID = arguments!!.getString(getArgSectionUuid())

        // A new list is built on every resume, and the order of the adds is the order handed to
        // setItems.
        val items = ArrayList<Any>()

        items.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.create_shortcut_activity)
                .setClickListener(ShortcutActivityClickListener)
                .build())

        items.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.create_shortcut_file)
                .setClickListener(ShortcutFileClickListener)
                .build())

        items.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.create_shortcut_url)
                .setClickListener(ShortcutUrlClickListener)
                .build())

        setItems(items)

    }

    /**
     * Each listener is declared as an object, so it is one shared instance that holds no reference
     * to the fragment or its activity.
     */
    object ShortcutActivityClickListener : ClickListener{
        override fun onClick(view: View?) {}
    }

    object ShortcutFileClickListener : ClickListener {
        override fun onClick(view: View?) {}
    }

    object ShortcutUrlClickListener :ClickListener{
        override fun onClick(view: View?) {}
    }

    companion object {

        private var argSectionUuid = "arg_section_uuid"

        /**
         * Returns the key under which the section UUID is read from the arguments.
         */
        fun getArgSectionUuid(): String {
            return argSectionUuid
        }

    }
}
