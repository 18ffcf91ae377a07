/*
 * Binds the dialog's seekBar field to the view with id seekbar, failing if that view is missing or
 * of another type; unbind only drops the reference to the dialog.
 */
package com.dramerix.firelauncher.screens.sidebar.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.SeekBarTitleView;

public class SidebarSeekBarDialog_ViewBinding implements Unbinder {
    private SidebarSeekBarDialog target;

    public SidebarSeekBarDialog_ViewBinding(SidebarSeekBarDialog target, View view) {
        this.target = target;

        target.seekBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.seekbar, "field 'seekBar'", SeekBarTitleView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
