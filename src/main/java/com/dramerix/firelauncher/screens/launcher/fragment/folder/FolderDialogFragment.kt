/*
 * Shows one folder tile as a dialog with an editable title, a lock button and a sectional grid of
 * the folder's tiles. On view creation it opens a Toothpick scope nested under LauncherActivity,
 * injects the state machine, tile store and folder, routes dialog key events to keyHandler and
 * registers the two folder states. Each resume subscribes to state changes and to the folder row
 * found by the uuid argument. A folder event fills the title and lock icon and, while the grid is
 * not yet loaded, starts the section subscription that fills the grid and restores focus. Pause
 * disposes these subscriptions, and dismissal writes the edited title back through the tile store.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.helpers.Logger.logDebug
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.sort.PageSorter
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.dialog.DialogRequestPassword
import com.dramerix.firelauncher.screens.launcher.dialog.DialogSetPassword
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDefaultState
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderMoveState
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderStateMachine
import com.dramerix.firelauncher.widget.dialog.DialogFragmentBase
import com.dramerix.tvsupport.widget.BaseAdapter
import com.dramerix.tvsupport.widget.RecyclerView.SpacingItemDecoration
import com.dramerix.tvsupport.widget.SectionalGridView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick
import javax.inject.Inject

class FolderDialogFragment : DialogFragmentBase() {
    companion object {
        private var ARG_UUID: String = "uuid"

        /**
         * Puts the folder uuid in the arguments; onResume reads it back with getString and returns
         * early if the arguments or the uuid are missing, so nothing loads.
         */
        fun newInstance(uuid: String): FolderDialogFragment {
            val fragment = FolderDialogFragment()
            val args = Bundle()
            args.putSerializable(ARG_UUID, uuid)
            fragment.arguments = args
            return fragment
        }

        /**
         * Runs on every folder event from onResume, so it replaces whatever is in the field with
         * the stored title.
         */
        fun showFolderTitle(fragment: FolderDialogFragment) {
            val folder = fragment.folder
            fragment.titleEditText.setText(folder.title)
        }

        /**
         * Shows the closed lock when the folder has a password and the open lock otherwise; it is
         * refreshed on each folder event.
         */
        fun updateLockIcon(fragment: FolderDialogFragment) {
            val imageButton = fragment.lockButton
            val folder = fragment.folder
            if (folder.hasPassword()) {
                imageButton.setImageResource(R.drawable.ic_lock_white_24dp)
            } else {
                imageButton.setImageResource(R.drawable.ic_lock_open_white_24dp)
            }
        }

        /**
         * Subscribes to the folder's section, keyed by folderUuid, on an IO thread and delivers
         * results on the main thread; the disposable goes into disposables so that onPause ends
         * it.
         */
        fun setupRecyclerView(fragment: FolderDialogFragment) {
            val recyclerView = fragment.recyclerView
            val context = fragment.context!!
            val resources = context.resources
            // The dimension is truncated to whole pixels, so 12.7 becomes 12.
            val padding = resources.getDimension(R.dimen.equal_spaces_item_decoration_space).toInt()

            // A grid set up again after a pause has its decoration already
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(SpacingItemDecoration(padding))

            val localFolder = fragment.folder
            // The !! throws if the folder has no folderUuid, before any subscription is added.
            val folderTitle = localFolder.folderUuid!!
            fragment.disposables.add(
                fragment.sectionStore.observeSectionTiles(folderTitle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SectionUpdateListener(fragment))
            )
        }

        internal class SectionUpdateListener(private val fragment: FolderDialogFragment) : Consumer<Any> {

            @Throws(Exception::class)
            override fun accept(o: Any) {
                // The cast throws for any emitted value that is not a PageSorter.
                val section = o as PageSorter
                val fragment = this.fragment

                logDebug("Section with tiles update event")

                // Only active tiles are shown; FocusTileRunnable repeats this call, so its
                // fallback focus choice matches the items the adapter received.
                val tiles = section.collectActiveTiles()
                if (tiles.size == 0) {
                    // show empty folder placeholder
                    val view = fragment.emptyFolderLinearLayout
                    view.visibility = View.VISIBLE
                    // request focus on cancel button
                    val cancelButton = fragment.cancelButton
                    cancelButton.requestFocus()
                }

                val recyclerView = fragment.recyclerView
                // The adapter is looked up by section uuid, so later emissions reuse it and only
                // replace its items instead of adding a second section to the grid.
                var sectionAdapter: BaseAdapter? = recyclerView.findSectionAdapter(section.uuid)

                if (sectionAdapter == null) {
                    val context = fragment.context!!
                    sectionAdapter = SectionAdapters.createAdapter(context, section)
                    recyclerView.addSectionAdapter(sectionAdapter)
                }

                sectionAdapter.setItems(tiles)

                // restore focus to selected tile
                recyclerView.post(FocusTileRunnable(this, section))

                // Stops later folder events in this resume from calling setupRecyclerView again.
                fragment.sectionsLoaded = true
            }

            /**
             * Posted to the grid's queue, so it runs only after accept has returned and the grid
             * has had a chance to bind the new items.
             */
            internal class FocusTileRunnable(
                private val listener: FolderDialogFragment.Companion.SectionUpdateListener,
                private val section: PageSorter
            ) :
                Runnable {
                override fun run() {
                    var viewToFocus: View? = null
                    val folderFragment = listener.fragment
                    // A tile selected in the state machine takes priority; otherwise the first
                    // active tile gets focus. For an empty folder neither path finds a view, so
                    // focus stays on the cancel button.
                    val selectedTile = folderFragment.stateMachine.selectedTile

                    if (selectedTile != null) {
                        viewToFocus = SectionAdapters.findCardView(folderFragment.recyclerView, selectedTile)
                    } else {
                        val tiles = section.collectActiveTiles()
                        val firstTile = tiles.getOrNull(0)
                        if (firstTile != null) {
                            viewToFocus = SectionAdapters.findCardView(folderFragment.recyclerView, firstTile)
                        }
                    }

                    // If no card view was found, focus is left where it is.
                    if (viewToFocus != null) {
                        viewToFocus.requestFocus()
                        // Covers touch mode, where requestFocus alone does not move focus to a
                        // view that is not focusable in touch mode.
                        viewToFocus.requestFocusFromTouch()
                    }
                }

            }

        }
    }

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: SectionalGridView

    @BindView(R.id.title_edit_text)
    lateinit var titleEditText: EditText

    @BindView(R.id.lock_button)
    lateinit var lockButton: ImageButton

    @BindView(R.id.cancel_button)
    lateinit var cancelButton: ImageButton

    @BindView(R.id.empty_folder_linear_layout)
    lateinit var emptyFolderLinearLayout: LinearLayout

    /**
     * A true result consumes the key; a null handler or a false result leaves the key to the
     * dialog's default handling.
     */
    var keyHandler: ((KeyEvent) -> Boolean)? = null
    /**
     * Holds this resume's Rx subscriptions; onPause disposes all of them.
     */
    private val disposables = ArrayList<Disposable>()

    @Inject
    lateinit var stateMachine: FolderStateMachine

    @Inject
    lateinit var sectionStore: TileManager

    @Inject
    lateinit var folder: FolderTile

    /**
     * Set once the section subscription has delivered, and reset in onPause.
     */
    private var sectionsLoaded: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logDebug("LC onCreateView")

        // With a null container this returns the inflated layout; a non-null container would have
        // the layout attached and be returned instead.
        val root = inflater.inflate(R.layout.fragment_dialog_folder, container) as ViewGroup
        // Views must be bound and fields injected before anything touches recyclerView or the
        // injected members.
        ButterKnife.bind(this, root)

        // The folder scope is a child of the LauncherActivity scope, so dependencies resolve there
        // or in the activity's scope; onDestroyView closes it.
        val builder = Toothpick.openScopes(LauncherActivity::class.java, FolderDialogFragment::class.java)
        builder.bindScopeAnnotation(FolderScope::class.java)
        builder.installModules(FolderDialogBinding(this))
        Toothpick.inject(this, builder)

        // The !! throws when the fragment has no dialog, such as when it is not shown as one.
        dialog!!.setOnKeyListener { dialog, keyCode, keyEvent ->
            keyHandler?.invoke(keyEvent) ?: false
        }

        // States are registered by name and class each time the view is created and unregistered
        // under the same names in onDestroyView.
        stateMachine.registerState(FolderDefaultState.defaultState, FolderDefaultState::class.java)
        stateMachine.registerState(FolderMoveState.getStateName(), FolderMoveState::class.java)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logDebug("LC onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        val displayMetrics = context!!.resources.displayMetrics
        // The window takes 95% of the width and 85% of the height, truncated; a 1920x1080 display
        // gives 1824x918.
        val w = (displayMetrics.widthPixels * 0.95).toInt()
        val h = (displayMetrics.heightPixels * 0.85).toInt()

        val dialog = dialog!!
        // The !! calls assume the dialog and its window exist at this point.
        dialog.window!!.setLayout(w, h)
    }

    override fun onDestroyView() {
        logDebug("LC onDestroyView")

        stateMachine.unregisterState(FolderDefaultState.defaultState)
        stateMachine.unregisterState(FolderMoveState.getStateName())

        // Closing the scope drops the FolderDialogBinding instance, so a recreated view opens a
        // fresh scope bound to the new fragment.
        Toothpick.closeScope(FolderDialogFragment::class.java)
        super.onDestroyView()
    }

    override fun onStart() {
        logDebug("LC onStart")
        super.onStart()
    }

    override fun onStop() {
        logDebug("LC onStop")
        super.onStop()
    }

    override fun onResume() {
        logDebug("LC onResume")

        super.onResume()

        // With no arguments or uuid, nothing is subscribed and the state transition below is
        // skipped as well.
        val args = arguments ?:return
        val uuid  = args.getString(ARG_UUID)?: return
        // On each emission the grid is told the current state's name; no scheduler is set, so it
        // runs on the emitting thread.
        disposables.add(
            stateMachine.stateSubject
                .subscribe(Consumer { state ->
                    recyclerView.setState(state.name)
                })
        )

        disposables.add(
            sectionStore
                .observeFolder(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { folder ->
                    if (folder != null) {
                        logDebug("Folder update event")

                        // The emitted folder replaces the injected one, so onDismiss and
                        // lockButton work on the latest row.
                        this.folder = folder
                        FolderDialogFragment.showFolderTitle(this)
                        FolderDialogFragment.updateLockIcon(this)

                        if (!sectionsLoaded)
                            // setupRecyclerView reads folderUuid from the folder that was just
                            // stored.
                            FolderDialogFragment.setupRecyclerView(this)
                    }
                })
        )

        // Runs after the state subscription is added, so that subscription observes this
        // transition.
        stateMachine.transitionTo(FolderDefaultState.defaultState, false)
    }

    override fun onPause() {
        logDebug("LC onPause")
        // Disposes the state, folder and section subscriptions together.
        Disposables.disposeAllList(disposables)
        // The section subscription went with them, so the next resume sets the grid up again
        sectionsLoaded = false
        super.onPause()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)

        val folder = folder
        // The edited title is saved only on dismissal; the update is started and not awaited.
        folder.title = titleEditText.text.toString()
        sectionStore.updateTileAsync(folder).subscribe()
    }

    @OnClick
    fun close() {
        dismiss()
    }

    @OnClick
    fun lockButton() {
        val folder = folder
        // If the folder has a password, the user must enter it, and a match clears it; if not, the
        // user is asked for a new password, which is then stored.
        if (folder.hasPassword()) {
            val context = context!!
            val dialog = DialogRequestPassword(context)

            dialog.expectedPassword = folder.password
            dialog.setTitle(R.string.dialog_remove_password_title)
            val positiveTitle: String = dialog.context.getString(R.string.dialog_remove_password_message)
            val textView = dialog.messageTextView
            textView.visibility = View.VISIBLE
            dialog.messageTextView.text = positiveTitle
            dialog.show()
            // Both callbacks are set after show() and use this.folder, so the folder current at
            // callback time is the one changed and saved.
            dialog.onSuccess = {
                this.folder.password = null
                sectionStore.updateTileAsync(this.folder).subscribe()
            }
        } else {
            val context = context!!
            val dialog = DialogSetPassword(context)
            dialog.show()
            dialog.onPasswordSet = { password ->
                this.folder.password = password
                sectionStore.updateTileAsync(this.folder).subscribe()
            }
        }
    }

}
