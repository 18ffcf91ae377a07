package com.dramerix.firelauncher.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dramerix.firelauncher.helpers.ViewUtils;

public class DialogFragmentBase extends androidx.f.a.c_2 {

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.a(inflater, container, savedInstanceState);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    // Same order as BaseDialog: unfocusable and immersive before the view is attached.
    f_3.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    );

    ViewUtils.applyImmersiveFlags(f_3.getWindow().getDecorView());
    super.a(view, savedInstanceState);
  }

  @Override
  public void e() {
    // Focusability is cleared only after super.e() has run.
    super.e();

    // Immersive flags are applied again before focus comes back.
    ViewUtils.applyImmersiveFlags(f_3.getWindow().getDecorView());
    f_3.getWindow().clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }
}
