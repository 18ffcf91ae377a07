/*
 * Shows the launcher's sections in a SectionalGridView, pairing each section with a full-span
 * title adapter followed by its content adapter. onCreateView opens a Toothpick scope, injects the
 * fields and registers the sidebar states, which onDestroyView unregisters before closing that
 * scope. onStart subscribes to state changes, to the section stream from TileManager and to two
 * RxBus adjust events. onStop moves to the disabled state and drops those subscriptions. Each
 * section update removes, creates, reorders and refills adapters and stores the list for later
 * grid-size events. After the first update it waits for a measured layout and then runs
 * onReadyCallback once.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.dock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator

import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.HeaderTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.sort.PageSorter
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionGridSizeEvent
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionItemHeightEvent
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustApplicationSectionState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetScaleState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetSectionState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetTapCoordinatesState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustApplicationCornerRadiusState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController.SidebarCloseCallback
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController.SidebarDismissCallback
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenState
import com.dramerix.firelauncher.screens.launcher.sections.EmptySectionAdapter
import com.dramerix.firelauncher.screens.launcher.title.TitleItem
import com.dramerix.tvsupport.widget.CompositeAdapter
import com.dramerix.tvsupport.widget.RecyclerView.SpacingItemDecoration
import com.dramerix.tvsupport.widget.SectionalGridView
import com.dramerix.tvsupport.widget.WidthAdapter
import com.dramerix.tvsupport.widget.section.SectionTitlePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick

import javax.inject.Inject

/**
 * Lives for one view at a time: injection, state registration and adapters are all tied to the
 * view created in onCreateView().
 */
class SectionsFragment : Fragment() {

    /**
     * Receives the state registrations below; its stateSubject drives the grid's state name, and
     * its launcherActivity gets the sidebar callbacks.
     */
    @Inject
    lateinit var stateMachine: SidebarController

    @Inject
    lateinit var sectionStore : TileManager

    @Inject
    lateinit var tileStore: BaseSettingDao

    @Inject
    lateinit var launcherActivity : LauncherActivity

    /**
     * Runs at most once, after the first section update, when the grid has first been laid out
     * with a non-zero width and height; it is then set to null.
     */
    var onReadyCallback : (() -> Unit)? = null

    /**
     * Set in onCreateView() from the inflated layout, so it must not be read before that.
     */
    lateinit var recyclerView: SectionalGridView

    /**
     * False until the first section update; that update always triggers sortAdapters() and can
     * schedule onReadyCallback.
     */
    private var initialized = false

    /**
     * Holds every subscription added in onStart(); it is cleared, not disposed, in onStop(), so it
     * can take new subscriptions on the next start.
     */
    private val disposables = CompositeDisposable()

    /**
     * Last list from the section stream, kept so a grid-size event can reach a section's full
     * allItems; null before the first update.
     */
    private var sections : List<PageSorter>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.decorateMessage("LC onCreateView")
        recyclerView = inflater.inflate(R.layout.fragment_sectional_grid, container, false) as SectionalGridView
        // The fragment's scope is opened as a child of the activity's scope, so bindings not made
        // by SectionsFragmentBinding come from the activity; injection must follow installModules
        // for this fragment's bindings to apply.
        val scope = Toothpick.openScopes(LauncherActivity::class.java, SectionsFragment::class.java)
        scope.bindScopeAnnotation(DockScope::class.java)
        scope.installModules(SectionsFragmentBinding(this))
        Toothpick.inject(this, scope)
        // States are registered when the view is created and unregistered under the same keys in
        // onDestroyView(); the two lists must stay matched.
        stateMachine.registerState(DisabledState.stateName, DisabledState::class.java)
        stateMachine.registerState(SectionalGridDefaultState.defaultState, SectionalGridDefaultState::class.java)
        stateMachine.registerState(MoveState.stateName, MoveState::class.java)
        stateMachine.registerState(SidebarOpenState.stateKey, SidebarOpenState::class.java)
        stateMachine.registerState(AdjustWidgetSectionState.stateName, AdjustWidgetSectionState::class.java)
        stateMachine.registerState(AdjustApplicationSectionState.stateName, AdjustApplicationSectionState::class.java)
        stateMachine.registerState(AdjustWidgetScaleState.stateName, AdjustWidgetScaleState::class.java)
        stateMachine.registerState(AdjustWidgetTapCoordinatesState.stateName, AdjustWidgetTapCoordinatesState::class.java)
        // This key is written as a literal here and in onDestroyView(); both places must use the same
        // string.
        stateMachine.registerState("state-adjust-application-corner-radius", AdjustApplicationCornerRadiusState::class.java)
        // Sidebar close and dismiss actions on the activity are routed back into this fragment's
        // state machine.
        stateMachine.launcherActivity.setSidebarCloseCallback(SidebarCloseCallback(stateMachine))
        stateMachine.launcherActivity.setSidebarDismissCallback(SidebarDismissCallback(stateMachine))
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onActivityCreated")
        super.onActivityCreated(savedInstanceState)

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(i)
        }
        // The spacing decoration is inserted at index 0, with its size read from the dimension
        // resource and truncated to whole pixels.
        recyclerView.addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.equal_spaces_item_decoration_space).toInt()), 0)
    }

    override fun onDestroyView() {
        Logger.decorateMessage("LC onDestroyView")
        stateMachine.unregisterState(DisabledState.stateName)
        stateMachine.unregisterState(SectionalGridDefaultState.defaultState)
        stateMachine.unregisterState(MoveState.stateName)
        stateMachine.unregisterState(SidebarOpenState.stateKey)
        stateMachine.unregisterState(AdjustWidgetSectionState.stateName)
        stateMachine.unregisterState(AdjustApplicationSectionState.stateName)
        stateMachine.unregisterState(AdjustWidgetScaleState.stateName)
        stateMachine.unregisterState(AdjustWidgetTapCoordinatesState.stateName)
        stateMachine.unregisterState("state-adjust-application-corner-radius")
        // The scope opened in onCreateView() is closed after the states are unregistered, so the
        // next onCreateView() opens and injects into a fresh scope.
        Toothpick.closeScope(SectionsFragment::class.java)
        recyclerView.adapter = null
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onStart() {
        Logger.decorateMessage("LC onStart")
        super.onStart()
        // Each state the controller emits is passed to the grid by its name.
        disposables.add(stateMachine.stateSubject.subscribe(
            Consumer<LauncherState> {
                recyclerView.setState(it.name)
            }
        ))
        // The section query runs on the io scheduler, and results are delivered on the main
        // thread, where SectionsUpdateListener changes the grid's adapters.
        disposables.add(sectionStore.observeSections(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SectionsUpdateListener()))

        disposables.add(RxBus.getDefault().subscribe(
            AdjustSectionItemHeightEvent::class.java, Consumer<AdjustSectionItemHeightEvent> { event ->
                val adapter = recyclerView.findSectionAdapter(event.section.uuid)
                // Events for a section with no adapter in the grid are ignored.
                if (adapter != null) {
                    // Each Tile is copied before its height is changed so the adapter gets new
                    // instances; items that are not Tiles are left out of the new list.
                    val items = adapter.items.toList().map { (it as? Tile)?.copy() }.apply {
                        forEach { it?.height = event.section.itemHeight }
                    }
                    adapter.setItems(items.filterNotNull())
                    // A layout pass is requested on the adapter's own RecyclerView, when it has
                    // one, so the new heights are measured.
                    adapter.recyclerView?.requestLayout()
                }
            }
        ))
        disposables.add(RxBus.getDefault().subscribe(
            AdjustSectionGridSizeEvent::class.java, Consumer<AdjustSectionGridSizeEvent> { event ->
                val adapter = recyclerView.findSectionAdapter(event.section.uuid)
                if (adapter != null) {
                    // Only vertical widget sections are refilled from the stored list, since only
                    // they are capped at cols * rows; here the cap is read from the event's
                    // section, not the stored one.
                    if (event.section.sectionType == Page.SectionType.WIDGET_SECTION
                        && event.section.orientation == Page.Orientation.VERTICAL) {
                        // lastOrNull picks the last stored section with this uuid, and nothing is
                        // refilled before the first update arrives. Heights are set on the stored
                        // items themselves, not on copies.
                        sections?.lastOrNull { it.uuid == event.section.uuid }?.apply {
                            allItems.forEach { it.height = event.section.itemHeight }
                            // This applies the same cols * rows cap as the update listener, with
                            // all items shown when there are too few.
                            adapter.setItems(allItems.subList(0,
                                minOf(allItems.size, event.section.columns * event.section.rows)
                            ))
                        }
                    }
                    // Every matched adapter, of any section type, is rebound to the event's
                    // section and fully redrawn.
                    SectionAdapters.bindSection(event.section, adapter)
                    adapter.notifyDataSetChanged()
                }
            }
        ))
        // This subscription is not added to disposables, so onStop() does not cancel it.
        SidebarController.openSidebarDefault(stateMachine).subscribe()
    }

    override fun onStop() {
        Logger.decorateMessage("LC onStop")
        // The controller is moved to the disabled state while the stateSubject subscription is
        // still live.
        stateMachine.transitionTo(DisabledState.stateName, true)
        // All subscriptions made in onStart() are disposed here, so each start subscribes afresh.
        disposables.clear()
        super.onStop()
    }

    /**
     * Applies each emitted section list in three steps: drop adapters of sections that are gone,
     * create or fix the title and content adapters of every non-folder section, then sort and, on
     * the first list, wait for layout.
     */
    inner class SectionsUpdateListener: Consumer<Any> {
        override fun accept(items: Any) {
            // The cast only checks that a List arrived; its elements are taken to be PageSorter
            // without a check.
            val updatedSections = items as List<PageSorter>
            Logger.decorateMessage("Sections with tiles update event")
            for (adapter in recyclerView.sectionAdapters) {
                // Content adapters whose key matches no uuid in the new list are removed along
                // with their title adapter, found by the "title-" prefix; title adapters are
                // skipped as candidates here.
                if (adapter.key?.startsWith("title-") != true
                    && updatedSections.none { adapter.key == it.uuid }) {
                    recyclerView.removeSectionAdapters("title-${adapter.key}")
                    recyclerView.removeSectionAdapters(adapter.key!!)
                }
            }
            var needsNotifySpanCountChange = false
            // Folder sections get no adapters in the grid.
            for (section in updatedSections.filter { it.sectionType != Page.SectionType.FOLDER_SECTION }) {
                var titleAdapter = recyclerView.findSectionAdapter("title-${section.uuid}")
                // A title adapter is built once per section, spanning the full width, with
                // renderers for the section title and for the empty-section header.
                if (titleAdapter == null) {
                    val context = launcherActivity
                    titleAdapter = WidthAdapter().apply {
                            key = "title-${section.uuid}"
                            fullSpan = true
                            registerRenderer(SectionTitlePresenter(TitleItem.viewType, context))
                            registerRenderer(EmptySectionAdapter(HeaderTile.getTypeCode(), context))
                        }
                    recyclerView.addSectionAdapter(titleAdapter)
                }
                // Span values come from the section index: for index 2 the title gets 15 and the
                // content 20. A title therefore always falls between the previous section's value
                // (10) and its own section's. Any change marks the grid for re-sorting.
                if (titleAdapter.spanCount != (section.index*10) - 5) {
                    titleAdapter.spanCount = (section.index*10) - 5
                    needsNotifySpanCountChange = true
                }
                // A null or empty item list adds a HeaderTile after the title; a disabled section
                // passes a null title.
                if (section.items.isNullOrEmpty()) {
                    titleAdapter.setItems(
                        listOf(
                            TitleItem(if (section.enabled) section.title else null),
                            HeaderTile()
                        )
                    )
                } else {
                    titleAdapter.setItems(listOf(
                        TitleItem(if (section.enabled) section.title else null)))
                }
                var adapter = recyclerView.findSectionAdapter(section.uuid)
                if (adapter == null) {
                    adapter = SectionAdapters.createAdapter(launcherActivity, section)
                    recyclerView.addSectionAdapter(adapter)
                }
                // An existing adapter of the kind not used for the section's orientation is
                // replaced: a horizontal section must not keep a WidthAdapter, and a vertical one
                // must not keep a CompositeAdapter.
                if ((section.orientation == Page.Orientation.HORIZONTAL && adapter is WidthAdapter)
                    || (section.orientation == Page.Orientation.VERTICAL && adapter is CompositeAdapter)) {
                    recyclerView.removeSectionAdapters(adapter.key!!)
                    adapter = SectionAdapters.createAdapter(launcherActivity, section)
                    recyclerView.addSectionAdapter(adapter)
                }
                if (adapter.spanCount != section.index*10) {
                    adapter.spanCount = section.index*10
                    needsNotifySpanCountChange = true
                }
                // A CompositeAdapter is sized by the section's rows, a WidthAdapter by its
                // columns.
                if (adapter is CompositeAdapter) {
                    adapter.setSpanCount(section.rows)
                } else if (adapter is WidthAdapter) {
                    adapter.setColumns(section.columns)
                }
                // Vertical widget sections show only cols * rows items, or all when the
                // section holds fewer items than that.
                if (section.sectionType == Page.SectionType.WIDGET_SECTION
                    && section.orientation == Page.Orientation.VERTICAL) {
                    // For 3 columns and 2 rows, a section of 10 items shows the first 6, and one
                    // of 4 items shows all 4.
                    adapter.setItems(section.items.subList(0,
                        minOf(section.items.size, section.columns  * section.rows)
                    ))
                } else {
                    adapter.setItems(section.items)
                }
            }
            // On later updates, sorting is skipped unless a span value changed.
            if (!initialized || needsNotifySpanCountChange) {
                recyclerView.sortAdapters()
            }
            // The ready callback is only scheduled for the first update
            val firstUpdate = !initialized
            sections = updatedSections
            initialized = true
            // The listener is added only when a callback is already waiting at the first update; a
            // callback set later is never scheduled by this code.
            if (onReadyCallback != null && firstUpdate) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(recyclerView))
            }
        }

        /**
         * Waits for the first global layout in which the grid has a non-zero size; layouts with
         * zero width or height leave the listener in place.
         */
        inner class LayoutReadyListener(private val view: View): ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    // The listener removes itself before calling back, so the callback runs once
                    // even if more layouts follow.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    onReadyCallback?.invoke()
                    onReadyCallback = null
                }
            }
        }

    }

    companion object {
        /**
         * Creates the fragment with no arguments; all its dependencies are injected in
         * onCreateView().
         */
        fun newInstance() = SectionsFragment()
    }
}
