/*
 * Shows a dialog listing the sections from TileManager, minus folder sections, followed by an
 * add-section entry, in a single-column grid. onCreateView opens a Toothpick scope under the
 * LauncherActivity scope and injects the store and state machine. It then registers two
 * key-navigation states and wires renderers into the WidthAdapter. onResume subscribes to state
 * changes and to the section stream, then enters the default state. onPause hands those
 * subscriptions to Disposables.disposeAll, and onDestroyView unregisters the states and closes the
 * scope that onCreateView opened.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.FragmentStateMachine
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveState
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.ManageSectionsDefaultState
import com.dramerix.firelauncher.screens.launcher.fragment.sections.add.AddSectionAdapter
import com.dramerix.firelauncher.screens.launcher.fragment.sections.add.AddSectionItem
import com.dramerix.firelauncher.screens.launcher.fragment.sections.items.SectionFocusAdapter
import com.dramerix.firelauncher.screens.launcher.fragment.sections.items.SectionListAdapter
import com.dramerix.firelauncher.widget.dialog.DialogFragmentBase
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.SectionalGridView
import com.dramerix.tvsupport.widget.WidthAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick
import javax.inject.Inject

class ManageSectionsDialog : DialogFragmentBase() {

    companion object {
        /**
         * Set as the WidthAdapter's key in onCreateView.
         */
        private val sectionAdapterTag = "section-adapter"
    }

    @Inject
    lateinit var sectionStore: TileManager

    lateinit var recyclerView: SectionalGridView

    lateinit var closeButton: Button

    @Inject
    lateinit var stateMachine: FragmentStateMachine

    // Optional handler for key events reaching the dialog; returns true when the event is consumed
    var keyListener: ((KeyEvent) -> Boolean)? = null

    /**
     * Filled by the two subscriptions made in each onResume and passed to Disposables.disposeAll
     * in onPause.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * Single-column adapter whose items are replaced on every emission of the section stream.
     */
    val adapter = WidthAdapter()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Logger.decorateMessage("LC onCreateView")
        val view = inflater.inflate(R.layout.fragment_dialog_manage_sections, container) as ViewGroup
        recyclerView = view.findViewById(R.id.recycler_view)
        closeButton = view.findViewById(R.id.close_button)
        // The binding module must be installed before inject so that the dialog instance is
        // available to anything resolved in this scope.
        val scope = Toothpick.openScopes(LauncherActivity::class.java, ManageSectionsDialog::class.java)
        scope.bindScopeAnnotation(ManageSectionsScope::class.java)
        scope.installModules(ManageSectionsDialogBinding(this))
        Toothpick.inject(this, scope)

        // Assumes the dialog already exists at this point; with no keyListener set, this returns
        // false and leaves the event to the dialog's default handling.
        dialog!!.setOnKeyListener { _, _, event ->
            keyListener?.invoke(event) ?: false
        }

        // Registered here and unregistered under the same names in onDestroyView, so each view
        // lifetime adds and removes them once.
        stateMachine.registerState(
                ManageSectionsDefaultState.defaultState,
                ManageSectionsDefaultState::class.java
        )
        stateMachine.registerState(
                KeyMoveState.getStateName(),
                KeyMoveState::class.java
        )
        adapter.apply {
            key = sectionAdapterTag
            setDiffCallback(SectionDiffCallback())
        }
        adapter.setColumns(1)
        val listAdapter = SectionListAdapter(context!!)
        // The focus renderer is attached as a state renderer, which ties it to the state names
        // that onResume pushes through recyclerView.setState.
        listAdapter.addStateRenderer(SectionFocusAdapter(context!!))
        adapter.registerRenderer(listAdapter)
        adapter.registerRenderer(
                AddSectionAdapter(AddSectionItem.typeConstant, context!!)
        )
        recyclerView.addSectionAdapter(adapter)

        closeButton.setOnClickListener {
            dismiss()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Sizes the window to 95% of the screen width and 85% of its height; for example,
        // 1920x1080 gives 1824x918.
        val displayMetrics = context!!.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        dialog!!.window!!.run {
            setLayout(
                    (width * 0.95).toInt(),
                    (height * 0.85).toInt()
            )
        }
    }

    override fun onDestroyView() {
        Logger.decorateMessage("LC onDestroyView")
        stateMachine.unregisterState(ManageSectionsDefaultState.defaultState)
        stateMachine.unregisterState(KeyMoveState.getStateName())
        // Closes only the dialog's own scope, leaving the parent LauncherActivity scope open.
        Toothpick.closeScope(ManageSectionsDialog::class.java)
        super.onDestroyView()
    }

    override fun onStart() {
        Logger.decorateMessage("LC onStart")
        super.onStart()
    }

    override fun onStop() {
        Logger.decorateMessage("LC onStop")
        super.onStop()
    }

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()
        // Mirrors each state the machine emits onto the grid by its name.
        disposables += stateMachine.stateSubject.subscribe { state ->
            recyclerView.setState(state.name)
        }
        // Sections are loaded on the io scheduler and delivered on the main thread, because the
        // adapter is updated in the callback.
        disposables += sectionStore.observeAllSections()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    val newItems = mutableListOf<Item>()
                    // Folder sections are dropped and the add entry is always appended last; for
                    // example, three pages with one folder give two pages plus the add item.
                    newItems.addAll(list.filter { page ->
                        page.sectionType != Page.SectionType.FOLDER_SECTION
                    })
                    newItems += AddSectionItem()
                    adapter.setItems(newItems)
                }
        // Entered after the state subscription exists, so the grid can receive this state's name
        // if stateSubject emits on transition.
        stateMachine.transitionTo(ManageSectionsDefaultState.defaultState, false)
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        Disposables.disposeAll(disposables)
        super.onPause()
    }
}
