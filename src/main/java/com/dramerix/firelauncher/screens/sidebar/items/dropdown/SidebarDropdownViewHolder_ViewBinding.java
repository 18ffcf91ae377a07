/*
 * Assigns the dropdown holder's four fields from views found by id, failing with the field name if
 * one is missing or of the wrong type. The icon id resolves through the butterknife R imported
 * here, the others through the app's R. Unbind clears only the holder reference and leaves the
 * fields set.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

public class SidebarDropdownViewHolder_ViewBinding implements Unbinder {
    private SidebarDropdownViewHolder target;

    public SidebarDropdownViewHolder_ViewBinding(SidebarDropdownViewHolder target, View view) {
        this.target = target;

        target.icon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.firstLine = butterknife.internal.Utils.findRequiredViewAsType(view, com.aft.launcher.R.id.first_line, "field 'firstLine'", TextView.class);
        target.secondLine = butterknife.internal.Utils.findRequiredViewAsType(view, com.aft.launcher.R.id.second_line, "field 'secondLine'", TextView.class);
        target.value = butterknife.internal.Utils.findRequiredViewAsType(view, com.aft.launcher.R.id.value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
