/*
 * Text-entry dialog built from the dialog_input_string layout. The caller sets the title, the hint
 * and the starting text. Apply passes the edited text to the InputListener and then dismisses,
 * while cancel dismisses without calling it.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aft.launcher.R;

public class DialogInputString extends BaseDialog {

  @BindView(R.id.input)
  EditText input;

  @BindView(R.id.title)
  TextView title;
  private InputListener listener;

  public DialogInputString(Context context) {
    this(context, (byte) 0);
  }

  private DialogInputString(Context context, byte ignored) {
    super(context, (byte) 0);
    setContentView(R.layout.dialog_input_string);
    ButterKnife.bind(this);
  }

  @Override
  public void setTitle(int resource) {
    title.setText(resource);
  }

  public final void setHintFromResource() {
    // Always the same string resource, whatever title was set.
    input.setHint(R.string.dialog_update_item_title_hint);
  }

  public final void setInputText(String text) {
    input.setText(text);
  }

  public final void setListener(InputListener inputListener) {
    listener = inputListener;
  }

  @OnClick(R.id.cancel_button)
  public void cancelButton() {
    dismiss();
  }

  @OnClick(R.id.apply_button)
  public void acceptButton() {
    if (listener != null) {
      // An empty field gives an empty string, not null.
      listener.onInput(input.getText().toString());
    }
    dismiss();
  }

  public interface InputListener {
    void onInput(String text);
  }
}
