/*
 * Lets configuration dialogs broadcast close and preview-refresh requests over the shared RxBus
 * singleton, and builds a dialog of a given class reflectively.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import android.os.Bundle;

import com.dramerix.firelauncher.rx.RxBus;
import com.dramerix.firelauncher.widget.dialog.base.DialogFragmentBase;

public abstract class ConfigureScreen extends DialogFragmentBase {
    public static void postCloseEvent() {
        RxBus.getInstance().post(new ConfigureScreen.CloseDialogEvent());
    }

    public static void postRefreshEvent() {
        RxBus.getInstance().post(new ConfigureScreen.RefreshPreviewEvent());
    }

    /**
     * newInstance needs an accessible no-argument constructor. Any failure, including a null
     * class, yields null instead of an exception, so callers must check the result. A dialog that
     * is returned always has a non-null, empty arguments Bundle.
     */
    public static <T extends DialogFragmentBase> T createDialog(Class<T> dialogType) {
        T dialog = null;
        try {
            dialog = dialogType.newInstance();
            dialog.setArguments(new Bundle());
        }
        catch (Exception e) {
            return null;
        }
        return dialog;
    }

    public static class CloseDialogEvent {
    }

    public static class RefreshPreviewEvent {
    }
}
