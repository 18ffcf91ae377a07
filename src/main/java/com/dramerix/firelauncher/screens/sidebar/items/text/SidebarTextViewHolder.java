/*
 * Holds the icon, the two text lines and the pro label of a sidebar text row as public fields;
 * ButterKnife fills them in the constructor so SidebarTextAdapter can set them on bind.
 */
package com.dramerix.firelauncher.screens.sidebar.items.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public class SidebarTextViewHolder extends RendererViewHolder {

    @BindView(butterknife.R.id.icon) public ImageView icon;
    @BindView(R.id.first_line) public TextView firstLine;
    @BindView(R.id.second_line) public TextView secondLine;
    @BindView(R.id.pro_label) public TextView proLabel;

    public SidebarTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
