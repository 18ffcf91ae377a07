package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aft.launcher.R;

/**
 * Binds the password entry, error, title and message text of DialogRequestPassword. Apply and
 * cancel clicks go to applyButton and cancelButton.
 */
public class DialogRequestPassword_ViewBinding implements Unbinder {
  private DialogRequestPassword target;

  private View applyButtonView;

  private View cancelButtonView;

  public DialogRequestPassword_ViewBinding(DialogRequestPassword target, View source) {
    this.target = target;

    View view;
    target.passwordTextView = butterknife.a.b_2.a(source, R.id.password_text_view, "field 'passwordTextView'", TextView.class);
    target.errorTextView = butterknife.a.b_2.a(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.titleTextView = butterknife.a.b_2.a(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.messageTextView = butterknife.a.b_2.a(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
    view = butterknife.a.b_2.a(source, R.id.apply_button, "method 'applyButton'");
    applyButtonView = view;
    // Only the click is forwarded here, and checking the entered password is left to
    // target.applyButton().
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a() {
        target.applyButton();
      }
    });
    view = butterknife.a.b_2.a(source, R.id.cancel_button, "method 'cancelButton'");
    cancelButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a() {
        target.cancelButton();
      }
    });
  }
}
