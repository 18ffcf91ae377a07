/*
 * Wires the create-folder dialog's layout into a DialogCreateFolder. The constructor looks up five
 * views by id and stores them in the dialog's fields. It then attaches click handlers that forward
 * presses on the apply and cancel buttons to the dialog's applyButton and cancelButton methods.
 * Calling unbind only drops the reference to the dialog; the views stay in its fields.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.CheckBoxLabelView;

public class DialogCreateFolder_ViewBinding implements Unbinder {
  private DialogCreateFolder target;

  private View applyButtonView;

  private View cancelButtonView;

  public DialogCreateFolder_ViewBinding(DialogCreateFolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view found has another
    // type. The quoted text names the field in that error, so a broken layout fails at bind time
    // instead of leaving a null field.
    target.folderNameTextView = Utils.findRequiredViewAsType(source, R.id.folder_name_text_view, "field 'folderNameTextView'", EditText.class);
    target.passwordProtectedCheckbox = Utils.findRequiredViewAsType(source, R.id.password_protected_checkbox, "field 'passwordProtectedCheckbox'", CheckBoxLabelView.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_text_view, "field 'passwordTextView'", TextView.class);
    target.password2TextView = Utils.findRequiredViewAsType(source, R.id.password2_text_view, "field 'password2TextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_button, "method 'applyButton'");
    applyButtonView = view;
    // The debouncing listener drops a second press that arrives before the first has been handled,
    // so one press runs applyButton once.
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
