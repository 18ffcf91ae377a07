/*
 * Holds a dropdown row's icon, title line, description line and value text, bound by id when
 * constructed. The fields are package-private, so only classes in this package, such as its view
 * binding, can set or read them.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public class SidebarDropdownViewHolder extends RendererViewHolder {
    @BindView(butterknife.R.id.icon)
    ImageView icon;
    @BindView(com.aft.launcher.R.id.first_line)
    TextView firstLine;
    @BindView(com.aft.launcher.R.id.second_line)
    TextView secondLine;
    @BindView(com.aft.launcher.R.id.value)
    TextView value;

    public SidebarDropdownViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
