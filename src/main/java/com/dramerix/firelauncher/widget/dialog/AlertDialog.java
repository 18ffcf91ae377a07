/*
 * Shows an alert from the dialog_alert layout with a title, a message, an optional icon and
 * buttons, and ButterKnife binds its views in the constructor. Setters fill these views.
 * setPositiveButton shows the button area and stores the listener that the button's fixed click
 * handler forwards to.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;

public class AlertDialog extends BaseDialog {
  @BindView(R.id.icon_image_view)
  ImageView icon;

  @BindView(R.id.title_text_view)
  TextView title;

  @BindView(R.id.content_text_view)
  TextView message;

  @BindView(R.id.positive_button)
  Button positive_button;

  @BindView(R.id.negative_button)
  Button negative_button;

  @BindView(R.id.button_section)
  LinearLayout button_section;
  private View.OnClickListener positiveClickListener;
  private View.OnClickListener negativeClickListener;


  public AlertDialog(Context ctx) {
    super(ctx);
    setContentView(R.layout.dialog_alert);
    // Must come after setContentView, because binding looks the views up in the dialog's content.
    ButterKnife.bind(this);

    positive_button.setOnClickListener(this::onPositiveClick);
    negative_button.setOnClickListener(this::onNegativeClick);
  }

  @Override
  public void setTitle(int resId) {
    String str = getContext().getResources().getString(resId);
    title.setText(str);
  }

  public final void setMessage(String str) {
    message.setText(str);
  }

  public final void setIcon(int resId) {
    // The icon view becomes visible only when an icon is set through this path.
    Drawable drawable = getContext().getResources().getDrawable(resId);
    setIconDrawable(drawable);
  }

  private void setIconDrawable(Drawable drawable) {
    icon.setImageDrawable(drawable);
    icon.setVisibility(View.VISIBLE);
  }

  public final void setPositiveButton(View.OnClickListener listener) {
    // The label is always the platform's OK string, whatever the listener does.
    positive_button.setText(android.R.string.ok);
    positive_button.setVisibility(View.VISIBLE);
    button_section.setVisibility(View.VISIBLE);
    positiveClickListener = listener;
  }

  /**
   * Does nothing when no listener is stored. It never dismisses the dialog, so closing it is up to
   * the listener.
   */
  private void onPositiveClick(View view) {
    if (positiveClickListener != null) {
      positiveClickListener.onClick(view);
    }
  }

  private void onNegativeClick(View view) {
    if (negativeClickListener != null) {
      negativeClickListener.onClick(view);
    }
  }
}
