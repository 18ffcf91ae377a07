/*
 * Wires the storage panel's three text views: the constructor finds R.id.path, R.id.total and
 * R.id.free in the given root and assigns them to the fragment's fields, failing on any that is
 * missing or not a TextView. unbind drops only this binder's reference to the fragment.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class StorageContentFragment_ViewBinding implements Unbinder {
  private StorageContentFragment target;

  @UiThread
  public StorageContentFragment_ViewBinding(StorageContentFragment target, View source) {
    this.target = target;

    target.pathTextView = Utils.findRequiredViewAsType(source, R.id.path, "field 'pathTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total, "field 'totalTextView'", TextView.class);
    target.freeTextView = Utils.findRequiredViewAsType(source, R.id.free, "field 'freeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
