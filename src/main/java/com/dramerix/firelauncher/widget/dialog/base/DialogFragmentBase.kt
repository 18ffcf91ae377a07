package com.dramerix.firelauncher.widget.dialog.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.backgroundcolor.PickFileEvents
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.tvsupport.widget.RecyclerView.BaseRecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter

/**
 * A dialog in two panes: the content pane (setContentView) and a sidebar pane with a title over a
 * stack of screens (showFragment, goBack). A screen is itself a DialogFragmentBase, added into the
 * sidebar pane instead of shown as a dialog, and lists sidebar rows (setItems, addItem,
 * refreshItem).
 */
abstract class DialogFragmentBase : DialogFragment() {

    private var recyclerView: BaseRecyclerView? = null
    private var adapter: RendererAdapter? = null
    private val items = ArrayList<Item>()

    /**
     * The layout mode of a screen, under the three names the screens override; 0 by default.
     */
    open fun getLayoutMode(): Int = layoutId

    open val layoutId: Int
        get() = getLayoutResId()

    open fun getLayoutResId(): Int = 0

    /**
     * The pane that shows contentView.
     */
    val contentContainer: ViewGroup
        get() = view!!.findViewById(R.id.content_container)

    var contentView: View?
        get() = contentContainer.getChildAt(0)
        /**
         * Java sees the setter as replaceContentView, beside setContentView.
         */
        @JvmName("replaceContentView")
        set(view) {
            // The pane holds at most one child; null leaves it empty.
            contentContainer.removeAllViews()
            if (view != null) contentContainer.addView(view)
        }

    fun setContentView(view: View) {
        contentView = view
    }

    /**
     * Only for a fragment shown as a dialog; view!! and dialog!! throw otherwise.
     */
    fun decorView(): View = dialog!!.window!!.decorView

    fun setTitle(@StringRes titleRes: Int) {
        view!!.findViewById<TextView>(R.id.title).setText(titleRes)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BACK goes through onBackPressed, which closes the top screen before the dialog.
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                this@DialogFragmentBase.onBackPressed()
            }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // As a dialog it inflates the two panes; as a screen it builds its row list.
        if (showsDialog) {
            return inflater.inflate(R.layout.dialog_fragment_base, container, false)
        }
        // A screen in the sidebar pane: its rows are built again whenever its view is.
        items.clear()
        val adapter = SidebarFragment.createAdapter(inflater.context)
        this.adapter = adapter
        recyclerView = BaseRecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
        return recyclerView
    }

    override fun onDestroyView() {
        // The fragment keeps no destroyed view; adapter calls before the next onCreateView are
        // skipped.
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * The dialog that hosts the sidebar pane: this one, or the one this screen is shown in.
     */
    private fun host(): DialogFragmentBase =
        if (showsDialog) this else (parentFragment as DialogFragmentBase).host()

    /**
     * Puts the fragment on top of the sidebar pane's stack. A null fragment is ignored.
     */
    fun showFragment(fragment: Fragment?) {
        if (fragment == null) return
        // Goes to the host's manager, so every screen's showFragment stacks in the one pane, each
        // on the back stack.
        host().childFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.sidebar_left_in, R.animator.sidebar_left_out,
                R.animator.sidebar_right_in, R.animator.sidebar_right_out)
            .replace(R.id.sidebar_content, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Closes the top screen; with only one screen left, closes the dialog.
     */
    open fun onBackPressed() {
        // Each screen shown through showFragment is an entry, so one entry means one screen left.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStack()
        } else {
            dismiss()
        }
    }

    fun goBack() = host().onBackPressed()

    /**
     * A screen closes itself; the dialog closes as a dialog, through its dismiss listener (which a
     * configure dialog sets to save first).
     */
    override fun dismiss() {
        // DialogFragment's own dismiss runs only when there is no Dialog.
        if (showsDialog) dialog?.dismiss() ?: super.dismiss() else goBack()
    }

    /**
     * Tells the screens that the current pick is cancelled, then closes the top screen.
     */
    fun postCancelEvent() {
        // Posted before going back; popBackStack is not immediate, so the screen is still on top
        // when it is posted.
        RxBus.getInstance().post(PickFileEvents.CancelEvent())
        goBack()
    }

    fun setItems(items: List<*>) {
        this.items.clear()
        // Each element must be an Item, or the cast throws after the old rows were cleared.
        items.mapTo(this.items) { it as Item }
        adapter?.setItems(this.items)
        adapter?.notifyDataSetChanged()
        // The first row takes the focus, so the remote can move through the rows at once.
        val list = recyclerView ?: return
        // Posted so the rows are laid out first; with no row at 0 nothing takes the focus.
        list.post { list.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
    }

    /**
     * Adds the row at the end; a row already shown is drawn again instead.
     */
    fun addItem(item: Item) {
        // Rows are matched by equals, so an equal row counts as already shown.
        val position = items.indexOf(item)
        if (position >= 0) {
            refreshItem(item)
            return
        }
        items.add(item)
        adapter?.setItems(items)
        adapter?.notifyItemInserted(items.size - 1)
    }

    fun addItems(items: List<*>) {
        for (item in items) addItem(item as Item)
    }

    /**
     * Draws the row again after its fields changed.
     */
    fun refreshItem(item: Item) {
        val position = items.indexOf(item)
        // A row not in the list is ignored.
        if (position >= 0) adapter?.notifyItemChanged(position)
    }
}
