/*
 * Binds the folder fragment's list: the constructor finds R.id.recycler_view in the given root and
 * assigns it to the fragment's recyclerView field, failing if it is missing or not a RecyclerView.
 * unbind only drops this binder's reference to the fragment.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class FilePickerFolderFragment_ViewBinding implements Unbinder {
  private FilePickerFolderFragment target;

  @UiThread
  public FilePickerFolderFragment_ViewBinding(FilePickerFolderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
