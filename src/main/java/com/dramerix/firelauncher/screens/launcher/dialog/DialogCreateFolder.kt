/*
 * Shows a dialog that asks for a folder name and an optional password, checks them, and starts
 * creating the folder on an IO thread. In init the layout is set, the views are bound by
 * ButterKnife, and dependencies are injected from the application scope. The checkbox listener
 * shows or hides the password fields and sets a private flag that applyButton reads. Callers set
 * sectionUuid and sortPosition before the apply button is pressed.
 */
package com.dramerix.firelauncher.screens.launcher.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.widget.CheckBoxLabelView
import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView
import toothpick.Toothpick
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DialogCreateFolder(context: Context) : Dialog(context) {
    @BindView(R.id.folder_name_text_view) lateinit var folderNameTextView: EditText
    @BindView(R.id.password_protected_checkbox) lateinit var passwordProtectedCheckbox: CheckBoxLabelView
    @BindView(R.id.password_text_view) lateinit var passwordTextView: TextView
    @BindView(R.id.password2_text_view) lateinit var password2TextView: TextView
    @BindView(R.id.error_text_view) lateinit var errorTextView: TextView

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sectionStore: TileManager

    /**
     * Must be non-null by the time a valid apply runs, since applyButton unwraps it with !!.
     */
    var sectionUuid: String? = null
    var sortPosition: Int = 0

    /**
     * Only the checkbox listener changes this flag. It decides whether the password checks run and
     * whether a password is passed on.
     */
    private var passwordProtected: Boolean = false

    init {
        // The content view must be set before ButterKnife.bind, which looks up the bound ids in
        // it.
        setContentView(R.layout.dialog_create_folder)
        ButterKnife.bind(this)
        Toothpick.inject(this, Toothpick.openScope(LauncherApplication::class.java))

        passwordProtectedCheckbox.setOnCheckedChangeListener(object : SmoothCheckBoxView.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: SmoothCheckBoxView, isChecked: Boolean) {
                this@DialogCreateFolder.passwordProtected = isChecked
                passwordTextView.visibility = if (isChecked) View.VISIBLE else View.GONE
                password2TextView.visibility = if (isChecked) View.VISIBLE else View.GONE
                // Clears an old error, such as a mismatch message from an earlier attempt,
                // whenever protection is toggled.
                errorTextView.visibility = View.GONE
            }
        })
    }

    /**
     * The checks run in order, and the first one that fails shows its message and returns with the
     * dialog still open. For example, an empty name with mismatched passwords shows only the
     * empty-name error.
     */
    @OnClick
    fun applyButton() {
        val name = folderNameTextView.text.toString()
        val password = passwordTextView.text.toString()
        val password2 = password2TextView.text.toString()

        if (name.isEmpty()) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.dialog_create_folder_error_empty_name)
            return
        }

        if (passwordProtected && password.isEmpty()) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.dialog_request_password_error_empty_password)
            return
        }

        // Passwords are compared only when protection is on; with it off, anything typed in the
        // second field is ignored.
        if (passwordProtected && password != password2) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.dialog_request_password_error_passwords_are_not_equal)
            return
        }

        errorTextView.visibility = View.GONE

        // The task runs on an IO thread and the dialog is dismissed at once without waiting for
        // it. A null password means the folder is not protected.
        Completable.fromAction(TileManager.CreateFolderTask(
                sectionStore, name, if (passwordProtected) password else null,
                sectionUuid!!, sortPosition)
        ).subscribeOn(Schedulers.io()).subscribe()

        dismiss()
    }

    @OnClick
    fun cancelButton() {
        dismiss()
    }
}
