/*
 * Fills and clears the four view fields of a SidebarTextViewHolder. The constructor looks each
 * view up by id in the source view and stores it in the holder, and unbind sets the fields back to
 * null. The icon id comes from butterknife.R and the others from the app's R.
 */
package com.dramerix.firelauncher.screens.sidebar.items.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SidebarTextViewHolder_ViewBinding implements Unbinder {
  private SidebarTextViewHolder target;

  public SidebarTextViewHolder_ViewBinding(SidebarTextViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the view is absent or of
    // another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.firstLine = Utils.findRequiredViewAsType(source, com.aft.launcher.R.id.first_line, "field 'firstLine'", TextView.class);
    target.secondLine = Utils.findRequiredViewAsType(source, com.aft.launcher.R.id.second_line, "field 'secondLine'", TextView.class);
    target.proLabel = Utils.findRequiredViewAsType(source, com.aft.launcher.R.id.pro_label, "field 'proLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SidebarTextViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.firstLine = null;
    target.secondLine = null;
    target.proLabel = null;
  }
}
