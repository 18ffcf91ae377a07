/*
 * Holds a checkbox row's icon, two text lines and checkbox, found by id when the holder is built.
 * CheckboxItemAdapter reads and updates these fields on each bind. The icon id comes from the
 * butterknife R class rather than the app's.
 */
package com.dramerix.firelauncher.screens.sidebar.items.checkbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public class SidebarCheckboxViewHolder extends RendererViewHolder {
    @BindView(butterknife.R.id.icon)
    public ImageView icon;
    @BindView(com.aft.launcher.R.id.first_line)
    public TextView firstLine;
    @BindView(com.aft.launcher.R.id.second_line)
    public TextView secondLine;
    @BindView(com.aft.launcher.R.id.check_box)
    public SmoothCheckBoxView checkBox;

    public SidebarCheckboxViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
