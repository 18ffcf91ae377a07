/*
 * Binds the widget picker dialog. It fills the dialog's recyclerView field with the grid found
 * under recycler_view and routes presses on cancel_button to the dialog's cancel method. The
 * quoted string in each lookup names the member in the error raised when the id is missing.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView;

public class DialogPickWidget_ViewBinding implements Unbinder {
  private DialogPickWidget target;

  private View cancelButtonView;

  public DialogPickWidget_ViewBinding(DialogPickWidget target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CompositeGridView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    cancelButtonView = view;
    // Debounced, so a quick double press calls cancel only once.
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
