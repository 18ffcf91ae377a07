/*
 * Binds the set-password dialog. It fills two password text fields and an error text field from
 * the layout. It then forwards apply and cancel presses to applyButton and cancelButton. Each
 * lookup throws if its id is missing or the view is not a TextView, naming the field from the
 * quoted string.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class DialogSetPassword_ViewBinding implements Unbinder {
  private DialogSetPassword target;

  private View applyButtonView;

  private View cancelButtonView;

  public DialogSetPassword_ViewBinding(DialogSetPassword target, View source) {
    this.target = target;

    View view;
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_text_view, "field 'passwordTextView'", TextView.class);
    target.password2TextView = Utils.findRequiredViewAsType(source, R.id.password2_text_view, "field 'password2TextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_button, "method 'applyButton'");
    applyButtonView = view;
    // Debounced, so pressing apply twice in quick succession calls applyButton once.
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
