/*
 * Binds the explanation dialog. It fills its web view field and looks up the cancel button, which
 * serves as both a field and a click target. Presses on that button call the dialog's cancel
 * method. Both lookups throw if the id is missing.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class DialogWidgetBindingFailureExplanation_ViewBinding implements Unbinder {
  private DialogWidgetBindingFailureExplanation target;

  private View cancelButtonView;

  public DialogWidgetBindingFailureExplanation_ViewBinding(DialogWidgetBindingFailureExplanation target,
      View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    // The cancel button is found once and then used twice. It is cast into the Button field and
    // given the click handler, so the quoted text describes both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancel'");
    // castView throws, naming the field, if the view under this id is not a Button.
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
