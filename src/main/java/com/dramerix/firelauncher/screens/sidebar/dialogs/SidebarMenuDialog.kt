/*
 * A positioned dialog that hosts sidebar menus: it inflates a shell layout, swaps menu fragments
 * into its content area with slide animations, and its bus consumer calls dismiss() on each
 * MenuEvent. The bus subscription is made in onCreate and released in onDetach. setTitle needs
 * onCreateView to have run first.
 */
package com.dramerix.firelauncher.screens.sidebar.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class SidebarMenuDialog : PositionedDialog() {

    /**
     * Set in onCreateView; calling setTitle before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: ViewGroup

    /**
     * Holds every subscription made here so onDetach can dispose them together.
     */
    private val subscriptions = mutableListOf<Disposable>()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed on create and disposed in onDetach(), so the subscription lives no longer than
        // the dialog.
        subscriptions.add(RxBus.get().subscribe(MenuEvent::class.java, Consumer { dismiss() }))
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.decorateMessage("LC onCreateView")
        contentView = inflater.inflate(R.layout.dialog_sidebar_menu, container) as ViewGroup

        return contentView
    }

    final override fun onDetach() {
        // Disposed before super so no event can reach dismiss() during teardown.
        Disposables.dispose(subscriptions)
        super.onDetach()
    }

    fun setTitle(title: String) {
        contentView.findViewById<TextView>(butterknife.R.id.title).text = title

    }

    /**
     * A null menu is ignored. Each menu goes on the back stack, so Back returns to the previous
     * menu using the last two (pop) animations.
     */
    fun showContent(menu: Fragment?) {
        if (menu == null) return
        childFragmentManager.beginTransaction().setCustomAnimations(R.animator.sidebar_left_in,
                R.animator.sidebar_left_out,
                R.animator.sidebar_right_in,
                R.animator.sidebar_right_out)
                .replace(R.id.menu_content, menu)
                .addToBackStack(null)
                .commit()
    }

    // Event type this dialog listens for on the bus
    class MenuEvent
}
