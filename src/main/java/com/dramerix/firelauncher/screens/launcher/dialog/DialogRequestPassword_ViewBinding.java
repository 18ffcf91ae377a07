/*
 * Binds the password prompt dialog. The constructor fills its password, error, title and message
 * text fields from the layout. It then forwards apply and cancel presses to applyButton and
 * cancelButton. Every lookup throws, naming the quoted member, when its id is absent or the view
 * has a different type.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class DialogRequestPassword_ViewBinding implements Unbinder {
  private DialogRequestPassword target;

  private View applyButtonView;

  private View cancelButtonView;

  public DialogRequestPassword_ViewBinding(DialogRequestPassword target, View source) {
    this.target = target;

    View view;
    // The password input is bound as a TextView, so the dialog can reach it only through TextView
    // methods. An EditText in the layout still passes the type check because it is a TextView.
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_text_view, "field 'passwordTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_button, "method 'applyButton'");
    applyButtonView = view;
    // The debouncing listener ignores a repeat press that comes before the previous one is
    // handled, so a double press submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelButton'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButton();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
