/*
 * Confirmation dialog that uses the dialog_confirmation layout on top of BaseDialog. Cancel only
 * dismisses. Apply dismisses and then passes the clicked view to the ConfirmationListener, if one
 * is set.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;

public class DialogConfirmation extends BaseDialog {
  @BindView(R.id.cancel_button)
  TextView cancelButton;

  @BindView(R.id.content_text_view)
  TextView contentTextView;

  @BindView(R.id.apply_button)
  TextView applyButton;

  @BindView(R.id.title_text_view)
  TextView titleTextView;
  private ConfirmationListener listener;

  /**
   * Field initializers run before the constructor body, so both listeners already exist when the
   * constructor attaches them to the buttons.
   */
  View.OnClickListener cancelClickListener = this::onCancelClick;
  View.OnClickListener applyClickListener = this::onApplyClick;

  public DialogConfirmation(Context context) {
    this(context, (byte) 0);
  }

  private DialogConfirmation(Context context, byte ignored) {
    super(context, (byte) 0);
    // Must come before setContentView, because Android rejects window features requested after
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_confirmation);
    ButterKnife.bind(this);
    cancelButton.setOnClickListener(cancelClickListener);
    applyButton.setOnClickListener(applyClickListener);
  }

  public final void setContentText(String contentText) {
    contentTextView.setText(contentText);
  }

  @Override
  public void setTitle(int id) {
    titleTextView.setText(id);
  }

  public final void setContentTextResource(int id) {
    contentTextView.setText(id);
  }

  @Override
  public void show() {
    super.show();
    // Focus lands on cancel once the window is shown, so an immediate select press cancels rather
    // than confirms.
    cancelButton.requestFocus();
  }

  public void setListener(ConfirmationListener listener) {
    this.listener = listener;
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  private void onApplyClick(View view) {
    // Dismissal comes first, and the listener call is skipped when no listener was set.
    dismiss();
    if (listener != null) {
      listener.onConfirm(view);
    }
  }

  public interface ConfirmationListener {
    void onConfirm(View v);
  }
}
