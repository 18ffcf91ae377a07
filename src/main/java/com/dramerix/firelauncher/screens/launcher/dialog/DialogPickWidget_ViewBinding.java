package com.dramerix.firelauncher.screens.launcher.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView;

/**
 * Binds the widget grid of DialogPickWidget and sends clicks on the cancel button to its cancel
 * method.
 */
public class DialogPickWidget_ViewBinding implements Unbinder {
  private DialogPickWidget target;

  private View cancelButtonView;

  public DialogPickWidget_ViewBinding(DialogPickWidget target, View source) {
    this.target = target;

    View view;
    target.recyclerView = butterknife.a.b_2.a(source, R.id.recycler_view, "field 'recyclerView'", CompositeGridView.class);
    view = butterknife.a.b_2.a(source, R.id.cancel_button, "method 'cancel'");
    cancelButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a() {
        target.cancel();
      }
    });
  }
}
