/*
 * Fills and clears the view fields of a SidebarSeekBarViewHolder. The constructor looks each view
 * up by id in the source view and stores it in the holder, and unbind sets the fields back to
 * null.
 */
package com.dramerix.firelauncher.screens.sidebar.items.seekbar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.SeekBarView;

public class SidebarSeekBarViewHolder_ViewBinding implements Unbinder {
  private SidebarSeekBarViewHolder target;

  public SidebarSeekBarViewHolder_ViewBinding(SidebarSeekBarViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the view is absent or of
    // another type.
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBarView.class);
  }

  @Override
  public void unbind() {
    SidebarSeekBarViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.title = null;
    target.seekbar = null;
  }
}
