package com.dramerix.firelauncher.screens.sidebar.items.checkbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

/**
 * Holds the icon, two text lines and checkbox of a sidebar checkbox row.
 */
public class SidebarCheckboxViewHolder extends RendererViewHolder {
    @BindView
    public ImageView icon;
    @BindView
    public TextView firstLine;
    @BindView
    public TextView secondLine;
    @BindView
    public SmoothCheckBoxView checkBox;

    public SidebarCheckboxViewHolder(View view) {
        super(view);
        // Fields are filled by the matching view binding and are ready once the constructor
        // returns.
        ButterKnife.bind(this, view);
    }
}
