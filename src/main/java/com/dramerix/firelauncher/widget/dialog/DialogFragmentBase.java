/*
 * DialogFragment base that applies immersive flags to its dialog window and keeps the window
 * unfocusable while it is being shown. Focusability is restored once the dialog is on screen.
 */
package com.dramerix.firelauncher.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dramerix.firelauncher.helpers.ViewUtils;

public class DialogFragmentBase extends androidx.fragment.app.DialogFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The dialog already exists at this point, because DialogFragment creates it before the view.
    getDialog().getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    );

    ViewUtils.applyImmersiveFlags(getDialog().getWindow().getDecorView());
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onStart() {
    // Focusability is cleared only after super.onStart() has run.
    super.onStart();

    // super.onStart() is where DialogFragment shows its dialog, so the immersive flags are applied
    // again on the visible window.
    ViewUtils.applyImmersiveFlags(getDialog().getWindow().getDecorView());
    getDialog().getWindow().clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }
}
