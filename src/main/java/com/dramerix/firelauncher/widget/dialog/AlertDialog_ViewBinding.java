/*
 * Assigns AlertDialog's six view fields by looking each one up by id in the source view. Every
 * lookup is required, so a layout that lacks one of these ids, or has a view of the wrong type
 * there, fails at bind time instead of leaving a null field.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  public AlertDialog_ViewBinding(AlertDialog target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is thrown when the id is absent or the
    // view has another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'message'", TextView.class);
    target.positive_button = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positive_button'", Button.class);
    target.negative_button = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negative_button'", Button.class);
    target.button_section = Utils.findRequiredViewAsType(source, R.id.button_section, "field 'button_section'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Only drops the reference to the dialog; the dialog's fields keep the views already assigned
    // to them.
    target = null;
  }
}
