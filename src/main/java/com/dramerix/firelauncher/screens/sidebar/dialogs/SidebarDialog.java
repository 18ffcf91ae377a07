/*
 * Builds a titleless dialog pinned to the bottom-end corner of the screen, pushed inward by 5% of
 * the display size, that leaves what lies behind it undimmed. Subclasses supply the content.
 */
package com.dramerix.firelauncher.screens.sidebar.dialogs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dramerix.firelauncher.widget.dialog.BaseDialog;

public class SidebarDialog extends BaseDialog {
    public SidebarDialog(Context context) {
        super(context, (byte) 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Anchor to the bottom-end corner, inset by 5% of the screen size
        DisplayMetrics metrics = getContext()
                .getResources()
                .getDisplayMetrics();
        double width = metrics.widthPixels;
        double height = metrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // With bottom-end gravity these are offsets from the right and bottom edges; on a
        // 1920x1080 display x = 96 and y = 54, and the cast drops any fraction.
        params.x = (int)(width * 0.05d);
        params.y = (int)(height * 0.05d);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        getWindow().setAttributes(params);
        // Clearing the dim flag keeps the content behind the dialog at full brightness while it is
        // open.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
