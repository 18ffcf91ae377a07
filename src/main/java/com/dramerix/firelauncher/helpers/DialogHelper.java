/*
 * Builds and shows one-button AlertDialogs whose positive button dismisses them, and returns the
 * dialog already shown so callers can keep a reference.
 */
package com.dramerix.firelauncher.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.dialog.AlertDialog;

public final class DialogHelper {
    public static AlertDialog showDialog(Context context, int drawableId, int textId, int messageId) {
        final AlertDialog dialog = new AlertDialog(context);
        dialog.setIcon(drawableId);
        dialog.setTitle(textId);
        // showDialog takes a message resource id and resolves it through the dialog's own Context.
        dialog.setMessage(dialog.getContext().getResources().getString(messageId));
        dialog.setPositiveButton(v -> onDialogClick(dialog, v));
        dialog.show();
        return dialog;
    }

    private static void onDialogClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Uses a fixed warning icon and network-error title whatever the message is; the message is
     * passed as plain text.
     */
    public static AlertDialog showErrorDialog(Activity activity, String message) {
        final AlertDialog dialog = new AlertDialog(activity);
        dialog.setIcon(R.drawable.ic_dialog_warning);
        dialog.setTitle(R.string.dialog_network_error_title);
        dialog.setMessage(message);
        dialog.setPositiveButton(v -> onDialogClick(dialog, v));
        dialog.show();
        return dialog;
    }
}
