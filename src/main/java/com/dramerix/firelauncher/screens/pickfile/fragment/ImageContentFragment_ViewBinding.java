/*
 * Assigns the view with id R.id.image from the given root to the fragment's image field, failing
 * if it is absent or not an ImageView; unbind clears only this binder's reference to the fragment.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aft.launcher.R;

public class ImageContentFragment_ViewBinding implements Unbinder {
  private ImageContentFragment target;

  @UiThread
  public ImageContentFragment_ViewBinding(ImageContentFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
