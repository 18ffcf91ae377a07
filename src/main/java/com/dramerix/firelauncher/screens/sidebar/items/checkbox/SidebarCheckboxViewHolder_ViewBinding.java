/*
 * Looks up each of the holder's four views by id and assigns it to the matching field. It fails
 * with the field name in the message if a view is missing or of the wrong type. Because R is
 * imported from butterknife, only the icon id comes from that class; the other three are spelled
 * out against the app's R.
 */
package com.dramerix.firelauncher.screens.sidebar.items.checkbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView;

public class SidebarCheckboxViewHolder_ViewBinding implements Unbinder {
    private SidebarCheckboxViewHolder target;

    public SidebarCheckboxViewHolder_ViewBinding(SidebarCheckboxViewHolder target, View view) {
        this.target = target;

        target.icon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.firstLine = butterknife.internal.Utils.findRequiredViewAsType(view, com.aft.launcher.R.id.first_line, "field 'firstLine'", TextView.class);
        target.secondLine = butterknife.internal.Utils.findRequiredViewAsType(view, com.aft.launcher.R.id.second_line, "field 'secondLine'", TextView.class);
        target.checkBox = butterknife.internal.Utils.findRequiredViewAsType(view, com.aft.launcher.R.id.check_box, "field 'checkBox'", SmoothCheckBoxView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
