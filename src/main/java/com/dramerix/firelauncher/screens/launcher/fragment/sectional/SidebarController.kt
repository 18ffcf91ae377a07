/*
 * Drives the launcher's sidebar as a state machine by wrapping each show or hide request to
 * LauncherActivity in a Completable that finishes only when a sidebar callback reports the
 * movement is done. The create lambdas park their emitter in openEmitter or closeEmitter.
 * SidebarDismissCallback and SidebarCloseCallback later complete and clear it, and doOnComplete
 * then moves the machine to its target state. When no emitter is pending, the callbacks transition
 * directly. While the activity reports the sidebar moving, every request returns an
 * already-completed Completable and does nothing.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.fragment.dock.DockScope
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.state.StateMachine
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.callback.ActionCallback
import com.dramerix.firelauncher.screens.sidebar.callback.EventCallback
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import toothpick.Scope
import toothpick.Toothpick

@DockScope
class SidebarController : StateMachine() {
    /**
     * Must be assigned before any open or close call, since each one first calls isSidebarMoving
     * on it.
     */
    lateinit var launcherActivity: LauncherActivity

    /**
     * Holds only the identifying fields of the focused tile. sectionUuid is filled from the tile's
     * sectionUuid and may be null.
     */
    data class SelectedTileInfo(val uuid : String, val sectionUuid : String?, val type : Int)

    /**
     * Completes a pending openEmitter, whose doOnComplete then moves to the open state; with
     * nothing pending, it transitions to the open state itself. Either way the emitter is cleared
     * afterwards, so a later callback cannot complete it a second time.
     */
    class SidebarDismissCallback(val controller : SidebarController): ActionCallback {
        override fun run() {
            if (controller.openEmitter != null) {
                controller.openEmitter!!.onComplete()
            } else {
                controller.transitionTo(SidebarOpenState.stateKey, false)
            }

            controller.openEmitter = null
        }
    }

    /**
     * Mirrors SidebarDismissCallback for closeEmitter, falling back to a direct transition to the
     * closed state.
     */
    class SidebarCloseCallback(val controller : SidebarController) : EventCallback {
        override fun onChanged() {
            if (controller.closeEmitter != null) {
                controller.closeEmitter!!.onComplete()
            } else {
                controller.transitionTo(SidebarClosedState.stateKey, false)
            }
            controller.closeEmitter = null
        }
    }

    var selectedTile : SelectedTileInfo? = null
    private var openEmitter : CompletableEmitter? = null
    private var closeEmitter : CompletableEmitter? = null

    override fun getResolver(): Scope {
        // Returns the Toothpick scope keyed by SectionsFragment, which openScope creates if it
        // does not exist yet.
        return Toothpick.openScope(SectionsFragment::class.java)
    }

    companion object {
        @JvmStatic
        fun openSidebarFor(controller: SidebarController, sidebarFragment: SidebarFragment): Completable {
            // While the sidebar is moving, the request is dropped: the returned Completable is
            // already complete, showSidebar is not called and no transition happens.
            if (!controller.launcherActivity.isSidebarMoving()) {
                return Completable.create {
                    controller.openEmitter = it
                    controller.launcherActivity.showSidebar(sidebarFragment)
                }.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                    controller.openEmitter = null
                }.doOnComplete {
                    controller.transitionTo(SidebarOpenState.stateKey, false)
                }
            }

            return Completable.complete()
        }

        @JvmStatic
        fun openSidebarDefault(controller: SidebarController): Completable {
            return controller.openSidebarWithKey(null)
        }

        @JvmStatic
        fun showLauncherFromSidebar(controller: SidebarController): Completable {
            if (!controller.launcherActivity.isSidebarMoving()) {
                return Completable.create {
                    controller.openEmitter = it
                    //Let Activity know we want to close the sidebar now
                    controller.launcherActivity.showLauncher()
                }.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                    controller.openEmitter = null
                }.doOnComplete {
                    controller.transitionTo(SidebarOpenState.stateKey, false)
                }
            }

            return Completable.complete()
        }
    }

    fun openSidebarWithKey(key: String?) : Completable {
        if (!launcherActivity.isSidebarMoving()) {
            return Completable.create {
                //Let the close callback listener complete this emitter
                closeEmitter = it

                launcherActivity.hideSidebar()
            }.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                closeEmitter = null
            }.doOnComplete {
                // A null key falls back to the closed state; for example, openSidebarDefault
                // passes null and ends in SidebarClosedState.
                transitionTo(key ?: SidebarClosedState.stateKey, false)
            }
        }

        return Completable.complete()
    }

    fun closeSidebarWithKey(key: String?) : Completable {
        if (!launcherActivity.isSidebarMoving()) {
            return Completable.create {
                //Let the close callback listener complete this emitter
                closeEmitter = it

                //Let Activity know we want to close the sidebar now
                launcherActivity.hideSidebar()
            }.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                closeEmitter = null
            }.doOnComplete {
                transitionTo(key ?: SidebarClosedState.stateKey, false)
            }
        }

        return Completable.complete()
    }

    fun bindSelectedTile(holder: RendererViewHolder) {
        // Items that are not a Tile leave the previous selection unchanged.
        val tile = holder.item as? Tile ?: return
        this.selectedTile = SelectedTileInfo(tile.uuid, tile.sectionUuid, tile.type)
    }

    fun openSidebarFor(sidebarFragment: SidebarFragment) = openSidebarFor(this, sidebarFragment)

    fun showMenu(sidebarFragment: SidebarFragment) = openSidebarFor(this, sidebarFragment)

    fun showLauncherFromSidebar() = showLauncherFromSidebar(this)

    /**
     * Same as openSidebarDefault, so it completes once the close callback fires.
     */
    fun close() = openSidebarDefault(this)

    fun openSidebarDefault() = openSidebarDefault(this)

    fun hideSidebar(key: String?) = closeSidebarWithKey(key)
}
