/*
 * Collects a new password typed twice and passes it to onPasswordSet only when the first entry is
 * non-empty and both entries match exactly. Otherwise it shows an error and stays open.
 */
package com.dramerix.firelauncher.screens.launcher.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.aft.launcher.R

class DialogSetPassword(context: Context) : Dialog(context) {
    @BindView(R.id.error_text_view)
    lateinit var errorTextView: TextView

    @BindView(R.id.password_text_view)
    lateinit var passwordTextView: TextView

    @BindView(R.id.password2_text_view)
    lateinit var password2TextView: TextView

    var onPasswordSet: ((String) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_set_password)
        ButterKnife.bind(this)
    }

    @OnClick
    fun applyButton() {
        val password1 = passwordTextView.text.toString()
        val password2 = password2TextView.text.toString()
        // Only the first entry is checked for emptiness; an empty second entry under a filled
        // first one fails as a mismatch.
        if (password1.isEmpty()) {
            errorTextView.visibility = View.VISIBLE
            // Reuses the empty-password message from the request-password strings.
            errorTextView.setText(R.string.dialog_request_password_error_empty_password)
            return
        }
        if (password1 != password2) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.dialog_request_password_error_passwords_are_not_equal)
            return
        }
        errorTextView.visibility = View.GONE
        // Both entries are equal here, so passing the first one is the same as passing either, for
        // example "abc" for "abc" and "abc".
        onPasswordSet?.invoke(password1)
        dismiss()
    }

    @OnClick
    fun cancelButton() {
        onCancel?.invoke()
        dismiss()
    }
}
