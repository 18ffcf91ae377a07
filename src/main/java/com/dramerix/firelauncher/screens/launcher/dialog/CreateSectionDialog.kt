/*
 * Collects a section title and, when it is not blank, asks the injected TileManager to create the
 * section, showing a success toast once creation completes on the main thread. A blank title shows
 * an inline error instead and keeps the dialog open. Views are looked up and the store is injected
 * in init, so both are ready before the apply listener can run.
 */
package com.dramerix.firelauncher.screens.launcher.dialog

import es.dmoral.toasty.Toasty
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.widget.dialog.BaseDialog
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers

class CreateSectionDialog(context: Context) : BaseDialog(context) {
    private val titleEditText: EditText
    private val applyButtonView: Button
    private val cancelButtonView: Button
    private val errorTextView: TextView
    /**
     * Filled by the Toothpick.inject call in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sectionStore: TileManager

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_manage_sections_create)
        titleEditText = findViewById(R.id.title_edit_text)
        errorTextView = findViewById(R.id.error_text_view)
        applyButtonView = findViewById(R.id.apply_button)
        cancelButtonView = findViewById(R.id.cancel_button)

        Toothpick.inject(this, Toothpick.openScope(LauncherApplication::class.java))

        applyButtonView.setOnClickListener { view ->
            val title = titleEditText.text.toString()
            // isBlank catches empty and whitespace-only titles; an accepted title is stored
            // untrimmed.
            if (title.isBlank()) {
                errorTextView.visibility = View.VISIBLE
                errorTextView.setText(R.string.manage_sections_add_section_error_empty_title)
                return@setOnClickListener
            }
            // Hides an error left over from an earlier blank attempt.
            errorTextView.visibility = View.GONE
            // The returned Disposable is not kept. The success toast formats the title as typed,
            // so entering "Movies" shows the success string with "Movies" in it.
            sectionStore.createApplicationSectionAsync(title)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        Toasty.success(context, context.resources.getString(R.string.manage_sections_add_section_success, title), Toast.LENGTH_SHORT).show()
                    }
                    .subscribe()
            // Runs right after subscribing, not after completion, so the dialog closes while
            // creation may still be running. The toast still appears later through the captured
            // context.
            dismiss()
        }

        cancelButtonView.setOnClickListener { view -> dismiss() }
    }
}
