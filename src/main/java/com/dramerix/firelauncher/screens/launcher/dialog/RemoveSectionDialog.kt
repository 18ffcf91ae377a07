/*
 * Confirms removal of a Page and, on confirm, runs TileManager.DeleteSectionTask on an io thread,
 * then shows a success toast on the main thread. The target is set through setSection or
 * getConfirmListener, which also writes the section title into the confirmation text. If
 * parentSection is set, its uuid goes to the task. A listener passed to setListener is wrapped so
 * the deletion runs first and that listener second.
 */
package com.dramerix.firelauncher.screens.launcher.dialog

import es.dmoral.toasty.Toasty
import android.content.Context
import android.view.View
import android.widget.Toast
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.widget.dialog.DialogConfirmation
import com.dramerix.firelauncher.widget.dialog.DialogConfirmation.ConfirmationListener
import toothpick.Toothpick
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class RemoveSectionDialog(context: Context) : DialogConfirmation(context) {
    lateinit var sectionStore: TileManager
    /**
     * The page removed on confirm; while it is null, confirming deletes nothing.
     */
    private var section: Page? = null
    var parentSection: Page? = null
    /**
     * Created once in init and shared by the default listener, getConfirmListener and the
     * setListener wrapper.
     */
    private val confirmListener: ConfirmationListener

    init {
        confirmListener = ConfirmListener(context)

        Toothpick.inject(this, Toothpick.openScope(LauncherApplication::class.java))

        // Calls super directly because the override would wrap confirmListener around itself and
        // run the deletion twice.
        super.setListener(confirmListener)
    }

    fun setSection(section: Page?) {
        // A null section leaves the previous message text in place but clears the target.
        if (section != null) {
            setContentText(context.getString(R.string.manage_sections_remove_section_confirmation_message, section.title))
        }
        this.section = section
    }

    /**
     * Sets the section the dialog removes and returns the listener that removes it on confirm.
     */
    fun getConfirmListener(section: Page?): ConfirmationListener {
        setSection(section)
        return confirmListener
    }

    override fun setListener(listener: ConfirmationListener?) {
        // Every confirm runs the deletion before the caller's listener; a null listener leaves
        // only the deletion.
        super.setListener(object : ConfirmationListener {
            override fun onConfirm(view: View) {
                confirmListener.onConfirm(view)
                listener?.onConfirm(view)
            }
        })
    }

    inner class ConfirmListener(private val context: Context) : ConfirmationListener {
        override fun onConfirm(view: View) {
            // The section is read once at confirm time, so a later setSection call does not change
            // which page this confirm removes.
            val removedSection = section
            if (removedSection != null) {
                // With no parent set, a null parent id is passed to the task.
                val parentSectionId = parentSection?.uuid
                // fromAction defers the deletion until subscription, which happens on an io
                // thread.
                val task = Completable.fromAction(TileManager.DeleteSectionTask(sectionStore, removedSection.uuid, parentSectionId))
                task.subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(ConfirmToastAction(removedSection))
                        .subscribe()
            }
        }

        /**
         * Holds its own Page so the toast names the removed section even if the dialog's target
         * changes before completion.
         */
        inner class ConfirmToastAction(private val section: Page) : Action {
            @Throws(Exception::class)
            override fun run() {
                // Uses the Context given to ConfirmListener, which init sets to the dialog's
                // constructor context.
                Toasty.success(context, context.resources.getString(R.string.manage_sections_remove_section_success_message, this.section.title), Toast.LENGTH_SHORT).show()
            }
        }

    }
}
