/*
 * Looks up DialogConfirmation's four text views by id and assigns them to its fields. Each view is
 * required, so a missing or wrongly typed view fails here.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class DialogConfirmation_ViewBinding implements Unbinder {
  private DialogConfirmation target;

  public DialogConfirmation_ViewBinding(DialogConfirmation target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'",TextView.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_button, "field 'applyButton'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears only the back-reference; the dialog's bound fields and click listeners stay in place.
    target = null;
  }
}
