/*
 * Fills the tap-coordinates dialog's two seek bar fields from the layout by id, throwing if either
 * is missing or of another type. No click handlers are bound here because the dialog attaches its
 * own listeners after binding.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.SeekBarTitleView;

public class DialogWidgetTapCoordinates_ViewBinding implements Unbinder {
  private DialogWidgetTapCoordinates target;

  public DialogWidgetTapCoordinates_ViewBinding(DialogWidgetTapCoordinates target, View source) {
    this.target = target;

    target.ySeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_y, "field 'ySeekBar'", SeekBarTitleView.class);
    target.xSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_x, "field 'xSeekBar'", SeekBarTitleView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
