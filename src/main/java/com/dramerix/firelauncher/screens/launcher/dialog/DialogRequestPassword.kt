/*
 * Asks for a password and compares it with expectedPassword. It calls onSuccess and closes only on
 * an exact match, while empty input or a mismatch shows an error and keeps the dialog open. Views
 * are bound by ButterKnife in init.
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

class DialogRequestPassword(context: Context) : Dialog(context) {
    @BindView(R.id.message_text_view)
    lateinit var messageTextView: TextView

    @BindView(R.id.title_text_view)
    lateinit var titleTextView: TextView

    @BindView(R.id.error_text_view)
    lateinit var errorTextView: TextView

    @BindView(R.id.password_text_view)
    lateinit var passwordTextView: TextView

    /**
     * While this is null, any non-empty input fails the comparison and shows the wrong-password
     * error.
     */
    var expectedPassword: String? = null
    var onSuccess: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_request_password)
        ButterKnife.bind(this)
    }

    /**
     * Writes into the layout's own title view rather than the window title; it needs the bindings
     * made in init.
     */
    override fun setTitle(titleId: Int) {
        titleTextView.text = context.getString(titleId)
    }

    @OnClick
    fun applyButton() {
        val password = passwordTextView.text.toString()
        // The empty check comes first so empty input gets its own message. Whitespace-only input
        // is not empty and goes on to the comparison.
        if (password.isEmpty()) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.dialog_request_password_error_empty_password)
            return
        }
        // The comparison is exact and case-sensitive, so "Abc" does not match "abc".
        if (expectedPassword != password) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.dialog_request_password_error_wrong_password)
            return
        }
        errorTextView.visibility = View.GONE
        // The callback runs before the dialog is dismissed.
        onSuccess?.invoke()
        dismiss()
    }

    @OnClick
    fun cancelButton() {
        onCancel?.invoke()
        dismiss()
    }
}
