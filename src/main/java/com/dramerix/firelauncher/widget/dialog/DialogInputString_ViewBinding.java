/*
 * Binds DialogInputString's title and input fields by id and attaches click listeners to the
 * cancel and apply buttons. These listeners call the dialog's cancelButton and acceptButton
 * methods. The binding keeps the button views, and unbind only drops the dialog reference.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogInputString_ViewBinding implements Unbinder {
  private DialogInputString target;

  private View cancelButtonView;

  private View applyButtonView;

  public DialogInputString_ViewBinding(final DialogInputString target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, com.aft.launcher.R.id.input, "field 'input'", EditText.class);
    // The quoted text names the target method in the error that is thrown when the id is missing.
    View cancelButton = Utils.findRequiredView(source, com.aft.launcher.R.id.cancel_button, "method 'cancelButton'");
    this.cancelButtonView = cancelButton;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double press calls the
    // dialog method only once.
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButton();
      }
    });
    View applyButton = Utils.findRequiredView(source, com.aft.launcher.R.id.apply_button, "method 'acceptButton'");
    this.applyButtonView = applyButton;
    // Like cancel, this is debounced, so a double press on apply delivers the input to the
    // listener once.
    applyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptButton();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
