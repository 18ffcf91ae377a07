/*
 * Base dialog that applies immersive flags to its window and adds the window while it is
 * unfocusable, then makes it focusable again.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.dramerix.firelauncher.helpers.ViewUtils;

public class BaseDialog extends Dialog {

  public BaseDialog(Context context) {
    super(context);
  }

  public BaseDialog(Context context, byte ignored) {
    super(context, 0);
  }

  @Override
  public void show() {
    ViewUtils.applyImmersiveFlags(getWindow().getDecorView());

    // The window is added as unfocusable with the immersive flags already set, and is made
    // focusable again only after show, so key events still reach it.
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    );
    super.show();
    getWindow().clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    );
  }
}
